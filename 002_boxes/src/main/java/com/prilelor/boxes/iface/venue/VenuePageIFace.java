package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.VenuePageEntry;
import com.prilelor.boxes.iface.model.query.VenuePageQuery;
import com.prilelor.boxes.iface.model.view.VenuePageView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 场地页iface
 *
 */
public interface VenuePageIFace {


    /**
     * 更新场地页
     *
     * @param venuePageEntry 场地页面entry
     * @return {@link boolean }
     */
    boolean updateVenuePage(VenuePageEntry venuePageEntry);

    /**
     * 更新enable 通过id
     *
     * @param ids    ids
     * @param enable 启用
     * @return boolean
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 查询完整视图
     *
     * @param venueId id
     * @return {@link VenuePageView }
     */
    VenuePageView queryFullView(long venueId);

    /**
     * 查询完整视图
     *
     * @param venueIds id列表
     * @return {@link List }<{@link VenuePageView }>
     */
    List<VenuePageView> queryFullView(List<Long> venueIds);

    /**
     * 分页查询场地页视图
     *
     * @param condition 条件
     * @param pageNum   页面num
     * @param pageSize  页面大小
     * @return {@link Pagination }<{@link VenuePageView }>
     */
    Pagination<VenuePageView> queryFullView(VenuePageQuery condition, int pageNum, int pageSize);
}
