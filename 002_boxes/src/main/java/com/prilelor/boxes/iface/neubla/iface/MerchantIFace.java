package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.MerchantEntry;
import com.prilelor.boxes.iface.neubla.model.query.MerchantQuery;
import com.prilelor.boxes.iface.neubla.model.view.MerchantView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * @Description: 商户接口
 *
 */
public interface MerchantIFace {

    /**
     * 更新商户基本信息
     *
     * @param appId   当前应用
     * @param entry   要保存或更新的商户实体
     */
    boolean updateMerchant(long appId, MerchantEntry entry);

    /**
     * 根据ID查询商户信息
     *
     * @param appId   当前应用
     * @param id      要查询的商户ID
     */
    MerchantView queryViewById(long appId, long id);

    /**
     * 根据ID列表查询商户列表
     *
     * @param appId   当前应用
     * @param ids     要查询的商户ID列表
     */
    List<MerchantView> queryViewByIds(long appId, List<Long> ids);

    /**
     * 批量更新商品是否在售状态
     *
     * @param appId  当前应用
     * @param merIds 商户ID列表
     * @param sale   更新的销售状态
     */
    boolean updateSaleByIds(long appId, List<Long> merIds, YesOrNoEnum sale);

    /**
     * 分页查询商户信息列表
     *
     * @param appId   当前应用
     * @param query   查询条件
     * @param pageNo  页号
     * @param pageSize 页大小
     */
    Pagination<MerchantView> queryViewList(long appId, MerchantQuery query, int pageNo, int pageSize);

    /**
     * 批量更新商户是否可用状态
     *
     * @param ids     商户ID列表
     * @param enable  可用标识
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
