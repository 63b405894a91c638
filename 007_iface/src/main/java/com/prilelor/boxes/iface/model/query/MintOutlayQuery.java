/*
 * Carries search criteria for an account's deduction records as a serializable Lombok data class
 * with builder, accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class MintOutlayQuery implements Serializable {

    @ApiModelProperty(value = "自增主键")
    private Long id;

    @ApiModelProperty(value = "账号主体")
    private String account;

    /**
     * tradeType and tradeState are lists, so one query can carry several codes; any field left
     * unset stays null.
     */
    @ApiModelProperty(value = "抵扣形态")
    private List<Integer> tradeType;

    @ApiModelProperty(value = "抵扣交易流水编号")
    private String tradeNo;

    @ApiModelProperty(value = "1.订单未完成 2.订单完成(用户取餐后订单完成)")
    private List<Integer> tradeState;

}
