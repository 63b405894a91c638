/*
 * Declares per-user punch state for one item in a space over a TimePeriodEnum period: one call
 * records a punch, one returns a boolean for it, one returns an int day count and one returns a
 * VirtualPunchView.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.VirtualPunchView;
import com.spring.boxes.dollar.enums.TimePeriodEnum;

public interface PunchIFace {
    boolean setDatePunch(long spaceId, long userId, long itemId, TimePeriodEnum timePeriodEnum);

    boolean getDatePunch(long spaceId, long userId, long itemId, TimePeriodEnum timePeriodEnum);

    int getContinueDays(long spaceId, long userId, long itemId, TimePeriodEnum timePeriodEnum);

    VirtualPunchView getPeriodPunch(long spaceId, long userId, long itemId, TimePeriodEnum timePeriodEnum);
}
