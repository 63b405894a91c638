package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.AmountRowEntry;
import com.prilelor.boxes.iface.model.query.AmountRowQuery;
import com.prilelor.boxes.iface.model.view.AmountRowView;
import com.prilelor.boxes.iface.model.view.AmountView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 功能描述: 会员资金接口
 *
 */
public interface AmountIFace {

    /**
     * 功能描述: 查询用户账户金额
     *
     * @param userId  用户ID
     * @param account 账户类型
     * @return 返回账户详情
     */
    AmountView getAmountView(long userId, String account);

    /**
     * 功能描述: 发起金额交易
     *
     * @param userId 用户ID
     * @param record 交易记录
     * @return 返回业务逻辑是否成功
     */
    boolean createAmountTrade(long userId, AmountRowEntry record);

    /**
     * 功能描述: 查询用户金额流水
     *
     * @param userId   用户ID
     * @param query    查询条件
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回流水集合
     */
    Pagination<AmountRowView> queryAmountRowList(long userId, AmountRowQuery query, int pageNum, int pageSize);

    /**
     * 功能: 冻结或激活用户账户
     *
     * @param userIds 用户ID集合
     * @param enabled 有效性
     * @return 返回成功状态标识
     */
    boolean updateAmountEnableByIds(List<Long> userIds, EnableEnum enabled);

    /**
     * 功能: 冻结或激活账户交易详情
     *
     * @param ids     流水ID
     * @param enabled 有效性
     * @return 返回成功状态标识
     */
    boolean updateAmountRowEnableByIds(List<Long> ids, EnableEnum enabled);
}
