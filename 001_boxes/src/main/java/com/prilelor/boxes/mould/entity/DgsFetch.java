/*
 * Maps one row of the dgs_fetch table for MyBatis-Plus. The argument list is stored as a single
 * JSON string, which DgsFetchEntry and DgsFetchView expose as FetchArgument lists.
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
 * DgsFetch对象
 */
@Data
@TableName("dgs_fetch")
@ApiModel(value = "DgsFetch对象", description = "GraphQL数据供给")
public class DgsFetch implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database. The id is null on a new object, and MyBatis-Plus
     * fills it from the generated key after the insert.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("供给类型 1 Spring Bean 2 Java Class")
    private Integer type;

    @ApiModelProperty("供给服务")
    private String service;

    @ApiModelProperty("参数列表JSON")
    private String argument;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
