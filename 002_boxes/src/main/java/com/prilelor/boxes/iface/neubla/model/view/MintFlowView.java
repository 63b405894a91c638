/*
 * Records one points-ledger movement: the account it touched, the scene and trade details, the
 * amount moved and the balance afterwards.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 积分流水视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MintFlowView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "账户类型")
    private Integer creditType;

    @ApiModelProperty(value = "账户编号")
    private Long creditId;

    @ApiModelProperty(value = "场景编号")
    private Long sceneId;

    @ApiModelProperty(value = "交易类型")
    private Integer tradeType;

    /**
     * tradeNo is a String, separate from the numeric id.
     */
    @ApiModelProperty(value = "交易单号")
    private String tradeNo;

    /**
     * amount and balance are Long, so they hold whole units only; nothing here ties balance to
     * amount or to earlier records.
     */
    @ApiModelProperty(value = "交易数量")
    private Long amount;

    @ApiModelProperty(value = "交易后余额")
    private Long balance;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
