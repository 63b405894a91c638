/*
 * Collects merchant query criteria: appId, id, userId, name and address take one value each, while
 * type and audit are lists. The all-argument constructor follows declaration order: new
 * MerchantQuery(appId, id, type, userId, audit, name, address).
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商户查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MerchantQuery implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "商户类型")
    private List<Integer> type;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "审核状态")
    private List<Integer> audit;

    @ApiModelProperty(value = "商户名称")
    private String name;

    @ApiModelProperty(value = "商户地址")
    private String address;
}
