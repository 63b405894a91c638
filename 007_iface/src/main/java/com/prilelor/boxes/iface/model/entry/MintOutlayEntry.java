/*
 * Serializable record of one deduction trade. Lombok generates its accessors, a builder, and
 * no-arg and all-args constructors, and Swagger annotations describe each field.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MintOutlayEntry implements Serializable {

    @ApiModelProperty(value = "账号主体")
    private String account;

    @ApiModelProperty(value = "抵扣形态")
    private Integer tradeType;

    @ApiModelProperty(value = "抵扣交易流水编号")
    private String tradeNo;

    /**
     * Only codes 1 and 2 are documented. Being a boxed Integer, the field stays null until it is
     * set.
     */
    @ApiModelProperty(value = "1.订单未完成 2.订单完成(用户取餐后订单完成)")
    private Integer tradeState;

}
