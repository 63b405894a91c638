/*
 * Maps one row of dgs_type for MyBatis-Plus. The numeric type code sorts rows into the four kinds
 * listed on type. dgs_field rows refer to these rows both as their owning entity and as their
 * field type. The database assigns the id on insert.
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
 * DgsType对象
 */
@Data
@TableName("dgs_type")
@ApiModel(value = "DgsType对象", description = "GraphQL类型")
public class DgsType implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("类型名称")
    private String name;

    @ApiModelProperty("类型 1标量 2指令 3查询 4实体")
    private Integer type;

    @ApiModelProperty("类型介绍")
    private String introduce;

    /**
     * Holds the type's definition text. DgsTypeView returns it, while DgsTypeEntry has no such
     * field.
     */
    @ApiModelProperty("类型SDL")
    private String sdl;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
