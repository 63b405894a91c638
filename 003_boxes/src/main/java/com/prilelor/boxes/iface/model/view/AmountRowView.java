/*
 * Read model for one account ledger entry: which account in which application moved how much in
 * which trade, and the balance left afterwards.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 账户流水
 */
@Data
public class AmountRowView implements Serializable {
    @ApiModelProperty(value = "主键")
    private Long id;
    @ApiModelProperty(value = "应用编号")
    private Long appId;
    @ApiModelProperty(value = "账户类型")
    private String creditType;
    /**
     * creditType and creditId together name the account, matching the same pair on Amount.
     */
    @ApiModelProperty(value = "账户编号")
    private Long creditId;
    @ApiModelProperty(value = "场景编号")
    private Long sceneId;
    /**
     * tradeType is a numeric code, while tradeNo is a string identifier of the trade.
     */
    @ApiModelProperty(value = "交易方式")
    private Integer tradeType;
    @ApiModelProperty(value = "交易编号")
    private String tradeNo;
    @ApiModelProperty(value = "交易金额")
    private Long amount;
    @ApiModelProperty(value = "交易后余额")
    private Long balance;
    @ApiModelProperty(value = "携带参数")
    private String carry;
    @ApiModelProperty(value = "排序")
    private Integer sort;
    @ApiModelProperty(value = "有效性")
    private Integer enabled;
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;
    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
