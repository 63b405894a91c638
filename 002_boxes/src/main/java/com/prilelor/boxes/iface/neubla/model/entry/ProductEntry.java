/*
 * Carries one product record, with its name, images, categories, state flags and detail HTML, as a
 * serializable bean described for Swagger. Bean Validation annotations mark the required fields,
 * and Lombok generates the accessors, builder and constructors.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes its parameters in field declaration order, so reordering fields
 * changes its signature.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProductEntry implements Serializable {

    @ApiModelProperty(value = "商品编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "商户编号")
    private Long merchantId;

    @NotNull(message = "商品名称不能为空")
    @ApiModelProperty(value = "商品名称")
    private String name;

    @NotNull(message = "商拼图片不能为空")
    @ApiModelProperty(value = "商品封面")
    private String image;

    @ApiModelProperty(value = "金额类型")
    private Integer priceType;

    /**
     * An empty album list passes this check; only null fails.
     */
    @NotNull(message = "轮播图不能为空")
    @ApiModelProperty(value = "商品轮播图")
    private List<String> albums;

    @ApiModelProperty(value = "商品简介")
    private String introduce;

    @NotNull(message = "关键字不能为空")
    @ApiModelProperty(value = "商品关键词")
    private String tags;

    @NotEmpty(message = "分类id不能为空")
    @ApiModelProperty(value = "商品分类")
    private List<Long> categoryIds;

    @NotNull(message = "单位名称不能为空")
    @ApiModelProperty(value = "商品单位")
    private String unitName;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    @ApiModelProperty(value = "上线状态")
    private Integer pubState;

    @ApiModelProperty(value = "是否新品")
    private Integer newState;

    @ApiModelProperty(value = "是否热卖")
    private Integer hotState;

    @ApiModelProperty(value = "精品好物")
    private Integer bestState;

    @ApiModelProperty(value = "规格类型")
    private Integer skuType;

    /**
     * This list has no constraint, so null or empty passes validation.
     */
    @ApiModelProperty(value = "服务条款")
    private List<Long> serviceIds;

    @ApiModelProperty(value = "标题")
    private String detailTitle;

    @ApiModelProperty(value = "副标题")
    private String detailSubTitle;

    @ApiModelProperty(value = "产品H5介绍")
    private String detailH5Html;

    @ApiModelProperty(value = "产品PC介绍")
    private String detailPcHtml;
}
