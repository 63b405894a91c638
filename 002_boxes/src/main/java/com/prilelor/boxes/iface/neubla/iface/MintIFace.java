package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.view.MintCreditView;
import com.prilelor.boxes.iface.neubla.model.view.MintFlowView;
import com.spring.boxes.dollar.enums.CreditTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.TradeTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.Collection;
import java.util.Map;

/**
 * userId, amount and operatorId are all long and sit close together in tradeMintAmount. A
 * transposed argument still compiles, so keep this exact order. The two updateMint*EnableByIds
 * methods switch balances and trade flows separately.
 */
public interface MintIFace {

    /**
     * 获取用户薄荷信息
     *
     * @param appId
     * @param creditType
     * @param userId
     * @return
     */
    MintCreditView getMintAmount(long appId, CreditTypeEnum creditType, long userId);

    /**
     * 薄荷交易处理
     *
     * @param appId
     * @param creditType
     * @param userId
     * @param amount
     * @param tradeType
     * @param bizNo
     * @param operatorId
     * @param option
     * @return
     */
    boolean tradeMintAmount(long appId, CreditTypeEnum creditType, long userId, long amount, TradeTypeEnum tradeType, String bizNo, long operatorId, Map<Object, Object> option);

    /**
     * 薄荷变化记录
     *
     * @param appId
     * @param creditType
     * @param userId
     * @param tradeType
     * @param page
     * @param size
     * @return
     */
    Pagination<MintFlowView> queryMintTradeList(long appId, CreditTypeEnum creditType, long userId, TradeTypeEnum tradeType, int page, int size);

    /**
     * 禁用薄荷份额
     *
     * @param appId
     * @param ids
     * @param enabled
     * @return
     */
    boolean updateMintEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled);

    /**
     * 禁用薄荷交易
     *
     * @param appId
     * @param ids
     * @param enabled
     * @return
     */
    boolean updateMintFlowEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled);
}
