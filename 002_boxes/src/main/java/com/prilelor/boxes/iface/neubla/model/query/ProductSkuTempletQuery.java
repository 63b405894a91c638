/*
 * Holds an id and a name for looking up SKU templates.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品规格模板查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductSkuTempletQuery implements Serializable {

    /**
     * id is a primitive long, so an unset query carries 0 rather than null.
     */
    @ApiModelProperty(value = "主键编号")
    private long id;

    @ApiModelProperty(value = "模板名称")
    private String name;
}
