/*
 * Describes one credit to an account as a serializable Lombok value with a builder. It holds the
 * recipient, the kind of trade, the originating business id, the payment status and the amount.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MintObtainEntry implements Serializable {
    @ApiModelProperty("账号主体")
    private String account;

    @ApiModelProperty("操作类型 平台赠予｜充值购买｜活动奖励｜逆向退还")
    private Integer tradeType;

    @ApiModelProperty("系统发放或退回币时的业务ID")
    private String tradeNo;

    @ApiModelProperty("支付状态")
    private Integer tradePay;

    /**
     * This is a Long wrapper, so a builder call that omits it leaves null rather than zero.
     */
    @ApiModelProperty("入账数量")
    private Long number;
}
