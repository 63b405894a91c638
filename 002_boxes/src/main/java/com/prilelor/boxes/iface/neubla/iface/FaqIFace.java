package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.view.FaqView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

/**
 * @Description: 问答接口
 *
 */
public interface FaqIFace {

    /**
     * 根据问答类型查询问答列表
     *
     * @param appId     当前应用
     * @param typeIds   类型ID列表
     */
    List<FaqView> queryFaqList(long appId, List<Integer> typeIds);

    /**
     * 根据问答类型查询问答列表
     *
     * @param appId     当前应用
     * @param typeIds   类型ID列表
     */
    Map<Integer, List<FaqView>> queryFaqMap(long appId, List<Integer> typeIds);

    /**
     * 分页查询问答列表
     *
     * @param appId     当前应用
     * @param typeIds   类型ID列表
     * @param page      当前页
     * @param size      页大小
     */
    Pagination<FaqView> queryFaqList(long appId, List<Integer> typeIds, int page, int size);

    /**
     * 批量更新问答是否有效
     *
     * @param ids       问答ID列表
     * @param enable    有效状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
