/*
 * Holds one stock-keeping variant of a product in product_sku_stock, linked by productId, with its
 * own image, album, stock, sales count and prices.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * ProductSkuStock对象
 */
@Data
@TableName("product_sku_stock")
@ApiModel(value = "ProductSkuStock对象", description = "商品库存")
public class ProductSkuStock implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("商品编号")
    private Long productId;

    @ApiModelProperty("图片")
    private String image;

    @ApiModelProperty("相册")
    private String album;

    /**
     * attrValues keeps the variant's attributes as JSON text; the class stores it as an opaque
     * String and does no parsing or validation.
     */
    @ApiModelProperty("规格属性(JSON)")
    private String attrValues;

    /**
     * unitLimit is an Integer while sales and stock are Long; a null unitLimit is not turned into
     * zero or any default here.
     */
    @ApiModelProperty("限购数量")
    private Integer unitLimit;

    @ApiModelProperty("销量")
    private Long sales;

    @ApiModelProperty("库存")
    private Long stock;

    @ApiModelProperty("成本价")
    private Long costPrice;

    @ApiModelProperty("销售价")
    private Long salePrice;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
