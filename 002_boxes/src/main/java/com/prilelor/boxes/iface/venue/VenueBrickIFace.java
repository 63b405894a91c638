package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.VenueBrickEntry;
import com.prilelor.boxes.iface.model.query.VenueBrickQuery;
import com.prilelor.boxes.iface.model.view.VenueBrickView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 场地方块iface
 *
 */
public interface VenueBrickIFace {


    /**
     * 更新场地方块
     *
     * @param venueBrickEntry 场地方块entry
     * @return {@link boolean }
     */
    boolean updateVenueBrick(VenueBrickEntry venueBrickEntry);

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
     * @return {@link VenueBrickView }
     */
    VenueBrickView queryFullView(long venueId);

    /**
     * 查询完整视图
     *
     * @param venueIds id列表
     * @return {@link List }<{@link VenueBrickView }>
     */
    List<VenueBrickView> queryFullView(List<Long> venueIds);

    /**
     * 分页查询场地方块视图
     *
     * @param condition 条件
     * @param pageNum   页面num
     * @param pageSize  页面大小
     * @return {@link Pagination }<{@link VenueBrickView }>
     */
    Pagination<VenueBrickView> queryFullView(VenueBrickQuery condition, int pageNum, int pageSize);
}
