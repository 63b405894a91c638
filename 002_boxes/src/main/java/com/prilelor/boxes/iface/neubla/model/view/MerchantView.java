/*
 * Presents one merchant with its owner, name, type, address, audit and sale state, sort weight,
 * enabled flag and timestamps; MerchantQuery filters on several of the same fields.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商户视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MerchantView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "商户名称")
    private String name;

    /**
     * type and audit are single Integers here, while MerchantQuery holds them as lists.
     */
    @ApiModelProperty(value = "商户类型")
    private Integer type;

    @ApiModelProperty(value = "商户地址")
    private String address;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    /**
     * saleState is a separate Integer from audit, so the two states can be set independently.
     */
    @ApiModelProperty(value = "营业状态")
    private Integer saleState;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
