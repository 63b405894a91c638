package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.SolutionEntry;
import com.prilelor.boxes.iface.model.query.SolutionQuery;
import com.prilelor.boxes.iface.model.view.SolutionView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 布局方案iface
 *
 */
public interface SolutionIFace {


    /**
     * 更新布局方案
     *
     * @param solutionEntry solutionEntry
     * @return {@link boolean }
     */
    boolean updateSolution(SolutionEntry solutionEntry);

    /**
     * 更新enable 通过id
     *
     * @param ids    ids
     * @param enable enable
     * @return {@link boolean }
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 查询完整视图
     *
     * @param solutionId 解决方案id
     * @return {@link SolutionView }
     */
    SolutionView queryFullView(long solutionId);

    /**
     * ids查询完整视图
     *
     * @param ids ids
     * @return {@link List }<{@link SolutionView }>
     */
    List<SolutionView> queryFullView(List<Long> ids);

    /**
     * 查询，分页
     *
     * @param condition 条件
     * @param pageNum   页面num
     * @param pageSize  页面大小
     * @return {@link Pagination }<{@link SolutionView }>
     */
    Pagination<SolutionView> queryFullView(SolutionQuery condition, int pageNum, int pageSize);
}
