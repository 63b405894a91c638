package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.view.VirtualPunchView;
import com.spring.boxes.dollar.enums.TimePeriodEnum;

/**
 * All four methods take appId, userId, punchId and period in this order. The first three are long,
 * so a swap compiles silently. period picks the time window that the answer is computed for.
 */
public interface PunchIFace {

    /**
     * 签到
     *
     * @param appId
     * @param userId
     * @param punchId
     * @param period
     * @return
     */
    boolean setDatePunch(long appId, long userId, long punchId, TimePeriodEnum period);

    /**
     * 查询签到
     *
     * @param appId
     * @param userId
     * @param punchId
     * @param period
     * @return
     */
    boolean getDatePunch(long appId, long userId, long punchId, TimePeriodEnum period);

    /**
     * 连续签到天数
     *
     * @param appId
     * @param userId
     * @param punchId
     * @param period
     * @return
     */
    int getContinueDays(long appId, long userId, long punchId, TimePeriodEnum period);

    /**
     * 查询签到
     *
     * @param appId
     * @param userId
     * @param punchId
     * @param period
     * @return
     */
    VirtualPunchView getPeriodPunch(long appId, long userId, long punchId, TimePeriodEnum period);
}
