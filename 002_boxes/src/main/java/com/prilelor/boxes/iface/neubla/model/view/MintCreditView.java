/*
 * Holds one credit account's app, type, id and current available amount as a serializable Lombok
 * bean; amounts are whole long values with no fractional part.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @Description: mint credit view
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MintCreditView implements Serializable {
    @ApiModelProperty("应用编号")
    private long appId;
    @ApiModelProperty("账号类型")
    private long creditType;
    @ApiModelProperty("账户ID")
    private long creditId;
    @ApiModelProperty("当前可用金额")
    private long currencyAmount;
}
