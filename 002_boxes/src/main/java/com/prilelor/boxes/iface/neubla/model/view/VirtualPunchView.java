/*
 * Describes a user's check-in state as a serializable Lombok bean: the current streak, per-day
 * punch records and a list of streak-length reward entries nested as PunchBenefit.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.spring.boxes.dollar.support.DailyPunch;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: vitual punch view
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VirtualPunchView implements Serializable {

    @ApiModelProperty("用户编号")
    private long userId;
    @ApiModelProperty("连续签到天数")
    private int continueDays;
    @ApiModelProperty("每日签到状态")
    private List<DailyPunch> punchList;
    @ApiModelProperty("金币奖励数量")
    private List<PunchBenefit> benefitList;

    /**
     * Each entry pairs a number of days with a coin amount; it implements Serializable so the
     * outer view can be serialized along with its benefit list.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PunchBenefit implements Serializable {
        @ApiModelProperty("持续天数")
        private int continueDays;
        @ApiModelProperty("金币金额")
        private int currencyNums;
    }

}
