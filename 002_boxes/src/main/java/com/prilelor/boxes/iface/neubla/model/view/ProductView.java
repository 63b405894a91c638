/*
 * Presents one product with its merchant, name, image, description, price, stock, publish and
 * audit states, categories and timestamps.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.prilelor.boxes.iface.model.view.CategoryView;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "商户编号")
    private Long merchantId;

    @ApiModelProperty(value = "商品名称")
    private String name;

    @ApiModelProperty(value = "商品主图")
    private String image;

    @ApiModelProperty(value = "商品简介")
    private String introduce;

    /**
     * salePrice and stock are nullable Long values; this class sets no unit for the price and no
     * range for either.
     */
    @ApiModelProperty(value = "销售价")
    private Long salePrice;

    @ApiModelProperty(value = "库存")
    private Long stock;

    @ApiModelProperty(value = "上架状态")
    private Integer pubState;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    /**
     * productCategories uses CategoryView from the com.prilelor.boxes.iface.model.view package,
     * not from this view package, so edits there also change the shape of this view.
     */
    @ApiModelProperty(value = "商品分类")
    private List<CategoryView> productCategories;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
