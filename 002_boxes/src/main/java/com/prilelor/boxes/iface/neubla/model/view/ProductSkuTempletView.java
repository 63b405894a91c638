/*
 * Presents one SKU template by id and name together with its attributes as a list of
 * AttributeView, each of which carries its own list of values.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品规格模板视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductSkuTempletView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "模板名称")
    private String name;

    @ApiModelProperty(value = "规格属性")
    private List<AttributeView> attributeList;
}
