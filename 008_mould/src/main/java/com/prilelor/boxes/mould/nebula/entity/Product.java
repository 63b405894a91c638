/*
 * Represents one product row as a Lombok bean that MyBatis-Plus reads and writes field by field,
 * holding a merchant's item with prices, stock, display flags and separate rich-text details for
 * mobile and desktop.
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
 * Product对象
 */
@Data
@TableName("product")
@ApiModel(value = "Product对象", description = "商品")
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("商户编号")
    private Long merchantId;

    @ApiModelProperty("商品名称")
    private String name;

    /**
     * image is one String and album another; the class parses neither, so any list format inside
     * album is set by the code that writes it.
     */
    @ApiModelProperty("商品主图")
    private String image;

    @ApiModelProperty("商品相册")
    private String album;

    @ApiModelProperty("商品简介")
    private String introduce;

    @ApiModelProperty("商品标签")
    private String tags;

    @ApiModelProperty("单位")
    private String unitName;

    @ApiModelProperty("价格类型")
    private Integer priceType;

    /**
     * Both prices are Long, so they hold whole numbers only; a fractional amount has to be scaled
     * to an integer before it is stored.
     */
    @ApiModelProperty("销售价")
    private Long salePrice;

    @ApiModelProperty("成本价")
    private Long basePrice;

    /**
     * This stock is a single total, while ProductSkuStock keeps its own stock per variant; nothing
     * in either class sums or syncs the two.
     */
    @ApiModelProperty("库存")
    private Long stock;

    @ApiModelProperty("多规格")
    private Integer skuType;

    @ApiModelProperty("上架状态")
    private Integer pubState;

    @ApiModelProperty("新品状态")
    private Integer newState;

    @ApiModelProperty("热销状态")
    private Integer hotState;

    @ApiModelProperty("精品状态")
    private Integer bestState;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("服务编号")
    private String serviceIds;

    @ApiModelProperty("详情标题")
    private String detailTitle;

    @ApiModelProperty("详情副标题")
    private String detailSubTitle;

    @ApiModelProperty("移动端详情")
    private String detailH5Html;

    @ApiModelProperty("电脑端详情")
    private String detailPcHtml;

    @ApiModelProperty("版本号")
    private Integer version;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
