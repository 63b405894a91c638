/*
 * Describes one product attribute with an id, a name, an Integer type and a list of KeyNameView
 * values; ProductSkuTempletView nests a list of these as its attributeList.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.spring.boxes.dollar.term.KeyNameView;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品属性视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AttributeView implements Serializable {

    @ApiModelProperty(value = "属性编号")
    private Long id;

    @ApiModelProperty(value = "属性名称")
    private String name;

    @ApiModelProperty(value = "属性类型")
    private Integer type;

    @ApiModelProperty(value = "属性值")
    private List<KeyNameView> attrList;
}
