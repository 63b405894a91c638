/*
 * Describes one service in the product_service table, with a name, an icon, an introduction and a
 * sort weight.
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
 * ProductService对象
 */
@Data
@TableName("product_service")
@ApiModel(value = "ProductService对象", description = "商品服务")
public class ProductService implements Serializable {

    /**
     * The fixed serialVersionUID stops Java serialization from rejecting older streams after the
     * class changes, but fields added or removed are then silently defaulted or dropped.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("服务名称")
    private String name;

    /**
     * icon is a plain String that this class neither checks nor loads.
     */
    @ApiModelProperty("服务图标")
    private String icon;

    @ApiModelProperty("服务说明")
    private String introduce;

    /**
     * sort is an Integer weight; the class defines no ordering, so ascending or descending use is
     * up to the queries that read it.
     */
    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
