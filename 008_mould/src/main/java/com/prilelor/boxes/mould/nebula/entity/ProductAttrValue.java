/*
 * Stores one value for a product attribute as a row of product_attr_value, linked to a
 * ProductAttrKey row by attrId.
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
 * ProductAttrValue对象
 */
@Data
@TableName("product_attr_value")
@ApiModel(value = "ProductAttrValue对象", description = "商品属性值")
public class ProductAttrValue implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    /**
     * attrId is a bare Long; MyBatis-Plus does not fetch the matching ProductAttrKey when it loads
     * this row, so callers look that row up themselves.
     */
    @ApiModelProperty("属性编号")
    private Long attrId;

    @ApiModelProperty("属性值")
    private String attrVal;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
