/*
 * Maps one row of dgs_schema for MyBatis-Plus: a user's schema SDL with its digest, a version
 * number and an active flag. The database assigns the id on insert.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * DgsSchema对象
 */
@Data
@TableName("dgs_schema")
@ApiModel(value = "DgsSchema对象", description = "GraphQL Schema")
public class DgsSchema implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("Schema内容")
    private String schemaSdl;

    /**
     * Stored beside schemaSdl. Nothing here recomputes it, so any change to schemaSdl must also
     * update this value.
     */
    @ApiModelProperty("Schema摘要")
    private String schemaMd5;

    @ApiModelProperty("版本")
    private Integer version;

    /**
     * By the annotation, yes is 1 and no is 3. Nothing in this class limits how many rows of one
     * user are active.
     */
    @ApiModelProperty("是否生效 1 是 3 否")
    private Integer active;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
