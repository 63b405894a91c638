/*
 * Carries search criteria for coins credited to an account as a serializable Lombok data class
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
public class MintObtainQuery implements Serializable {

    @ApiModelProperty(value = "自增主键")
    private Long id;

    @ApiModelProperty(value = "账号主体")
    private String account;

    /**
     * tradeType and tradePay are lists so one query can carry several codes, while number is a
     * single wrapper Long that stays null when unset.
     */
    @ApiModelProperty(value = "操作类型 平台赠予｜充值购买｜活动奖励｜逆向退还")
    private List<Integer> tradeType;

    @ApiModelProperty(value = "系统发放或退回币时的业务ID")
    private String tradeNo;

    @ApiModelProperty(value = "支付状态")
    private List<Integer> tradePay;

    @ApiModelProperty(value = "入账数量")
    private Long number;

}
