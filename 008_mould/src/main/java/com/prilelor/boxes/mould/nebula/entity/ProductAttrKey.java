/*
 * Names one product attribute as a row of product_attr_key; ProductAttrValue rows refer back to it
 * through attrId.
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
 * ProductAttrKey对象
 */
@Data
@TableName("product_attr_key")
@ApiModel(value = "ProductAttrKey对象", description = "商品属性")
public class ProductAttrKey implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("属性名称")
    private String name;

    /**
     * type is an Integer code whose meaning is not fixed in this class, and it may be null.
     */
    @ApiModelProperty("属性类型")
    private Integer type;

    /**
     * enabled marks whether the record counts as valid; as an Integer it admits null and any code.
     */
    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
