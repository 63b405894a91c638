/*
 * Describes one product specification for API output: prices, stock, sales, images and its
 * attribute list. Lombok supplies accessors and no-arg and all-args constructors but no builder.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductSkuView implements Serializable {

    /**
     * Primitive longs start at 0 after the no-arg constructor, so an unset number reads as zero.
     */
    @ApiModelProperty(value = "主键ID")
    private long id;

    @ApiModelProperty(value = "商品编号")
    private long productId;

    @ApiModelProperty(value = "规格主图")
    private String image;

    @ApiModelProperty(value = "商品画册")
    private List<String> albums;

    @ApiModelProperty(value = "销量")
    private long sales;

    @ApiModelProperty(value = "库存")
    private long stock;

    @ApiModelProperty(value = "最低单位")
    private long unitLimit;

    @ApiModelProperty(value = "原始价格")
    private long basePrice;

    @ApiModelProperty(value = "售卖价格")
    private long salePrice;

    /**
     * Attribute entries for this specification; unlike the numeric fields, this can be null.
     */
    @ApiModelProperty(value = "商品规格")
    private List<AttributeView> skuAttrList;

}
