package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.WidgetEntry;
import com.prilelor.boxes.iface.model.query.WidgetQuery;
import com.prilelor.boxes.iface.model.view.WidgetView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 部件iface
 *
 */
public interface WidgetIFace {


    /**
     * 更新部件
     *
     * @param widgetEntry 部件entry
     * @return {@link boolean }
     */
    boolean updateWidget(WidgetEntry widgetEntry);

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
     * @param widgetId 部件id
     * @return {@link WidgetView }
     */
    WidgetView queryFullView(long widgetId);

    /**
     * 查询完整视图
     *
     * @param widgetIds 部件id列表
     * @return {@link List }<{@link WidgetView }>
     */
    List<WidgetView> queryFullView(List<Long> widgetIds);

    /**
     * 分页查询部件视图
     *
     * @param condition 条件
     * @param pageNum   页面num
     * @param pageSize  页面大小
     * @return {@link Pagination }<{@link WidgetView }>
     */
    Pagination<WidgetView> queryFullView(WidgetQuery condition, int pageNum, int pageSize);
}
