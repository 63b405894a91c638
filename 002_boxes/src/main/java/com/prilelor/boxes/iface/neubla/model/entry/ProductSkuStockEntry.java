/*
 * Holds one SKU's image, stock, price and attribute data as a serializable bean. Lombok generates
 * the accessors, equals/hashCode and both constructors, and the @Min checks run only when a Bean
 * Validation validator is applied.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import com.prilelor.boxes.iface.neubla.model.view.AttributeView;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductSkuStockEntry implements Serializable {

    @ApiModelProperty("主键ID")
    private long id;

    @Min(value = 0, message = "请选择商品")
    @ApiModelProperty("商品编号")
    private long productId;

    @ApiModelProperty("封面图")
    private String image;

    @ApiModelProperty("商品画册")
    private List<String> albums;

    @ApiModelProperty("销量")
    private long sales;

    /**
     * Validation rejects zero or negative values here and for stock. Because the field is a
     * primitive, an unset value defaults to 0 and so also fails.
     */
    @Min(value = 1, message = "最低售卖单位不能小于1")
    @ApiModelProperty("最低售卖单位")
    private int unitLimit;

    @Min(value = 1, message = "最低库存不能小于1")
    @ApiModelProperty("库存")
    private long stock;

    /**
     * Both prices are whole numbers held in long; costPrice may be 0, while salePrice must be at
     * least 100.
     */
    @Min(value = 0, message = "商铺最低价格不能小于0元")
    @ApiModelProperty("成本价格")
    private long costPrice;

    @Min(value = 100, message = "商铺最低价格不能小于1分钱")
    @ApiModelProperty("售卖价格")
    private long salePrice;

    @ApiModelProperty("商品规格")
    private List<AttributeView> attributeList;
}
