/*
 * Presents one GraphQL type to callers, with its stored SDL, its timestamps and its fields as
 * DgsFieldView objects, so a type and its properties travel together. Numbers are primitives and
 * read 0 when unset.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * GraphQL类型
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class DgsTypeView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("类型名称")
    private String name;

    /**
     * Uses the same 1 to 4 codes as DgsType.type.
     */
    @ApiModelProperty("类型 1标量 2指令 3查询 4实体")
    private int type;

    @ApiModelProperty("类型介绍")
    private String introduce;

    @ApiModelProperty("类型SDL")
    private String sdl;

    @ApiModelProperty("排序方式")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * Lombok's equality includes this list. Two views of the same type therefore differ when only
     * one of them carries fields.
     */
    @ApiModelProperty("属性集合")
    private List<DgsFieldView> fieldList;
}
