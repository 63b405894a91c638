/*
 * Serializable record of one amount row: app, account, scene, trade method and number, amount and
 * carried parameters; Lombok supplies accessors, equals, hashCode, toString and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import com.spring.boxes.dollar.enums.TradeTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AmountRowEntry implements Serializable {

    @ApiModelProperty("主键编号")
    private long id;
    @ApiModelProperty("应用编号")
    private long appId;
    @ApiModelProperty("账号")
    private String account;
    @ApiModelProperty("场景编号")
    private long sceneId;
    @ApiModelProperty("场景名称")
    private String sceneName;
    @ApiModelProperty("交易方式")
    private TradeTypeEnum tradeType;
    @ApiModelProperty("交易编号")
    private String tradeNo;
    @ApiModelProperty("交易金额")
    private long amount;
    /**
     * Java serialization of the entry succeeds only if every key and value put in this map is
     * itself Serializable.
     */
    @ApiModelProperty("携带参数")
    private Map<Object, Object> carry;

}
