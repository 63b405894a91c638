package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.VenueThrowEntry;
import com.prilelor.boxes.iface.model.query.VenueThrowQuery;
import com.prilelor.boxes.iface.model.view.VenueThrowView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 场地投放iface
 *
 */
public interface VenueThrowIFace {


    /**
     * 更新场地投放
     *
     * @param venueThrowEntry 场地投放entry
     * @return {@link boolean }
     */
    boolean updateVenueThrow(VenueThrowEntry venueThrowEntry);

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
     * @return {@link VenueThrowView }
     */
    VenueThrowView queryFullView(long venueId);

    /**
     * 查询完整视图
     *
     * @param venueIds id列表
     * @return {@link List }<{@link VenueThrowView }>
     */
    List<VenueThrowView> queryFullView(List<Long> venueIds);

    /**
     * 分页查询场地投放视图
     *
     * @param condition 条件
     * @param pageNum   页面num
     * @param pageSize  页面大小
     * @return {@link Pagination }<{@link VenueThrowView }>
     */
    Pagination<VenueThrowView> queryFullView(VenueThrowQuery condition, int pageNum, int pageSize);
}
