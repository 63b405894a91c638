package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.MintCreditView;
import com.prilelor.boxes.iface.model.view.MintFlowView;
import com.spring.boxes.dollar.enums.CreditTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.TradeTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.Collection;
import java.util.Map;

/**
 * Declares credit balances per spaceId, CreditTypeEnum and userId. It reads a balance, records a
 * trade of a long amount, pages trade flows filtered by TradeTypeEnum, and changes enable flags by
 * a Collection of ids.
 */
public interface MintIFace {

    MintCreditView getMintAmount(long spaceId, CreditTypeEnum creditType, long userId);

    /**
     * tradeFrom is a long, while tradeTo is an untyped Map<Object, Object>, so the compiler checks
     * none of its keys or values. The amount is a long; its sign and range rules are set by the
     * implementation.
     */
    boolean tradeMintAmount(long spaceId, CreditTypeEnum creditType, long userId, long amount, TradeTypeEnum tradeType, String userRemark, long tradeFrom, Map<Object, Object> tradeTo);

    Pagination<MintFlowView> queryMintTradeList(long spaceId, CreditTypeEnum creditType, long userId, TradeTypeEnum tradeType, int pageNum, int pageSize);

    /**
     * These take any Collection of ids, not just a List.
     */
    boolean updateMintEnableByIds(long spaceId, Collection<Long> ids, EnableEnum enable);

    boolean updateMintFlowEnableByIds(long spaceId, Collection<Long> ids, EnableEnum enable);

}
