/*
 * Serializable view of one credit account's balances within an app; Lombok generates accessors,
 * equals/hashCode, toString and both constructors, while the Swagger annotations label each field
 * for API documentation.
 */
package com.prilelor.boxes.iface.model.view;

import com.spring.boxes.dollar.enums.TimePeriodEnum;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The all-args constructor takes parameters in field declaration order, so reordering or inserting
 * fields changes its signature for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CurrencyCreditView implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private long appId;

    @ApiModelProperty(value = "账号类型")
    private long creditType;

    @ApiModelProperty(value = "账户ID")
    private long creditId;

    @ApiModelProperty(value = "当前可用金额")
    private long currencyAmount;

    @ApiModelProperty(value = "即将过期金额")
    private long expiringAmount;

    @ApiModelProperty(value = "过期时间周期")
    private TimePeriodEnum timePeriod;

}
