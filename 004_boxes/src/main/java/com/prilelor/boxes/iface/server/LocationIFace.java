/*
 * Declares lookups over location views. These cover a first-letter list, a hottest-city list for a
 * nation, views by one or many ids, and the children of one or many parents as flat lists or
 * trees. Whole-nation lists or trees can be fetched in a given language, and an enable-flag switch
 * by ids sits beside them.
 */
package com.prilelor.boxes.iface.server;

import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.term.LocationView;

import java.util.List;

/*
 * 地址
 */
public interface LocationIFace {

  List<String> queryFirstCharList();

  List<LocationView> queryChinaHottestCity(String nation);

  LocationView queryViewById(long id);

  List<LocationView> queryViewByIds(final List<Long> ids);

  List<LocationView> queryChildListByParentId(long parentId);

  List<LocationView> queryChildListByParentIds(final List<Long> parentIds);

  List<LocationView> queryChildTreeByParentId(long parentId);

  List<LocationView> queryChildTreeByParentIds(final List<Long> parentIds);

  List<LocationView> queryViewListByNation(String nation, String language);

  List<LocationView> queryViewTreeByNation(String nation, String language);

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

  List<LocationView> queryHottestList(String nation, String language);

}
