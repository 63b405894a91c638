/*
 * Stores a reusable set of variant attributes as JSON text in product_sku_templet, under a
 * template name.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * ProductSkuTemplet对象
 */
@Data
@TableName("product_sku_templet")
@ApiModel(value = "ProductSkuTemplet对象", description = "商品规格模板")
public class ProductSkuTemplet implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    /**
     * name is free text; nothing in this class makes it unique.
     */
    @ApiModelProperty("模板名称")
    private String name;

    /**
     * The column name is wrapped in backticks because VALUES is an SQL reserved word; the
     * backticks are MySQL identifier quoting, and without them the generated statement would not
     * parse.
     */
    @ApiModelProperty("规格属性(JSON)")
    @TableField("`values`")
    private String values;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
