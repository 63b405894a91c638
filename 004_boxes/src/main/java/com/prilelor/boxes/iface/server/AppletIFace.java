/*
 * Declares the operations on applet records. One is saved from an AppletEntry, and an AppletView
 * or its secret string can be read by numeric id or by app key. Views can be listed page by page
 * from an AppletQuery. The online state or the enable flag can be switched for a list of ids.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.AppletEntry;
import com.prilelor.boxes.iface.model.query.AppletQuery;
import com.prilelor.boxes.iface.model.view.AppletView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface AppletIFace {

  /*
   * 小程序
   */
  boolean updateApplet(AppletEntry entry);

  AppletView queryViewById(long id);

  String querySecretById(long id);

  AppletView queryViewByAppKey(String appKey);

  String querySecretByAppKey(String appKey);

  Pagination<AppletView> queryViewList(final AppletQuery query,
                                       final int pageNum, final int pageSize);

  boolean updateStateByIds(List<Long> ids, OnlineTypeEnum state);

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

}
