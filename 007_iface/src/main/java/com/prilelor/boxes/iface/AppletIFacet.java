package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.query.AppletQuery;
import com.prilelor.boxes.iface.model.view.AppEasyView;
import com.prilelor.boxes.iface.model.view.AppMiniView;

import java.util.Collection;

/**小程序相关接口**/
public interface AppletIFacet {

    /**通过appId查询小程序完整信息**/
    AppEasyView selectEasyViewByAppId(long appId) throws Exception;
    /**通过appKey查询小程序完整信息**/
    AppEasyView selectEasyViewByAppKey(String appKey) throws Exception;
    /**通过条件分页查询所有小程序完整信息**/
    Pagination<AppEasyView> selectEasyViewList(AppletQuery query, int page, int size) throws Exception;
    /**通过appId查询小程序迷你信息**/
    AppMiniView selectMintViewByAppId(long appId) throws Exception;
    /**通过appKey查询小程序迷你信息**/
    AppMiniView selectMiniViewByAppKey(String appKey) throws Exception;
    /**通过条件分页查询所有小程序迷你信息**/
    Pagination<AppMiniView> selectMiniViewList(AppletQuery query, int page, int size) throws Exception;

    /**
     * 通过appId批量更小程序启用状态
     * @param appIds 小程序列表
     * @param enabled 启用状态
     * @return 返回true or false
     * @throws Exception
     */
    boolean updateAppletEnabled(Collection<Long> appIds, int enabled) throws Exception;
}
