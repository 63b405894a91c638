/*
 * Maps one row of the venue_page table for MyBatis-Plus; Lombok generates accessors, equals,
 * hashCode and toString from all fields, and VenuePageDataLoader indexes loaded rows by getId.
 */
package com.prilelor.boxes.mould.venue.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * VenuePage对象
 */
@Data
@TableName("venue_page")
@ApiModel(value = "VenuePage对象", description = "场馆页面")
public class VenuePage implements Serializable {

    /**
     * Keeps the serialized form stable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set by the database's auto-increment on insert, so it is null on a new object until the
     * object is saved.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("页面名称")
    private String name;

    @ApiModelProperty("页面状态")
    private Integer state;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
