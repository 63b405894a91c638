/*
 * Carries a merchant within an app, with its owning user, name, type and address.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商户实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MerchantEntry implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "商户名称")
    private String name;

    @ApiModelProperty(value = "商户类型")
    private Integer type;

    /**
     * The address is kept as one String, with no separate parts.
     */
    @ApiModelProperty(value = "商户地址")
    private String address;
}
