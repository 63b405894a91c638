package com.prilelor.boxes.iface.space;

import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.term.LocationView;

import java.util.List;

/**
 * Declares location lookups returning LocationView, with no tenant or space argument: by one id or
 * many, children of one or more parents in list or tree form, and by nation. It also covers
 * first-character and popular-city lists and an enable change.
 */
public interface LocationIFace {

    List<String> queryFirstCharList();

    List<LocationView> queryChinaHottestCity(String loc);

    LocationView queryViewById(long id);

    List<LocationView> queryViewByIds(List<Long> ids);

    List<LocationView> queryChildListByParentId(long pid);

    List<LocationView> queryChildListByParentIds(List<Long> pids);

    List<LocationView> queryChildTreeByParentId(long pid);

    List<LocationView> queryChildTreeByParentIds(List<Long> pids);

    /**
     * The List and Tree forms share a signature and differ only by name.
     */
    List<LocationView> queryViewListByNation(String loc, String nat);

    List<LocationView> queryViewTreeByNation(String loc, String nat);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    List<LocationView> queryHottestList(String loc, String nat);

}
