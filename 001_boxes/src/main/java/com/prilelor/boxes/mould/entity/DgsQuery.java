/*
 * Maps one row of dgs_query for MyBatis-Plus: a named, stored GraphQL query with a JsonPath for
 * its data. The database assigns the id on insert, and Lombok generates the accessors and
 * equality.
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
 * DgsQuery对象
 */
@Data
@TableName("dgs_query")
@ApiModel(value = "DgsQuery对象", description = "GraphQL查询模板")
public class DgsQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("模板名称")
    private String name;

    @ApiModelProperty("查询语句")
    private String querySdl;

    /**
     * Held as a plain string; nothing in this class checks its syntax.
     */
    @ApiModelProperty("数据路径JsonPath")
    private String dataPath;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
