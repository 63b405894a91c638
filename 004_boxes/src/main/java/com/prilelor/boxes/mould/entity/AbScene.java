/*
 * Entity for the ab_scene table: a named A/B experiment scene identified by a key, with an on/off
 * state and a validity flag.
 */
package com.prilelor.boxes.mould.entity;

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
 * AbScene对象
 */
@Data
@TableName("ab_scene")
@ApiModel(value = "AbScene对象", description = "AB实验场景")
public class AbScene implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    /**
     * key is a reserved word in MySQL, so the column name is written in backquotes for
     * MyBatis-Plus to emit it quoted in SQL.
     */
    @ApiModelProperty("场景Key")
    @TableField("`key`")
    private String key;

    @ApiModelProperty("场景名称")
    private String name;

    @ApiModelProperty("是否生效")
    private Integer state;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
