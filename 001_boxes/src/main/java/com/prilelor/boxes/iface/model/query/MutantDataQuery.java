/*
 * Holds the fields of one data-source mapping record, with its owning app, user and source, its
 * resolvers and mapping modes, and its state, as a serializable bean. Lombok generates accessors,
 * toString, equals and hashCode over the twelve instance fields, plus a no-args constructor and an
 * all-args constructor taking them in declaration order.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 类容 魔变字段映射
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class MutantDataQuery implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Ids are primitive longs, so an unset one reads as 0 rather than null.
     */
    @ApiModelProperty("主键")
    private long id;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("用户编号")
    private long userId;

    @ApiModelProperty("数据源编号")
    private long serveId;

    @ApiModelProperty("数据源类型")
    private String serveType;

    @ApiModelProperty("映射编号")
    private String code;

    @ApiModelProperty("映射名称")
    private String name;

    @ApiModelProperty("解析器")
    private String inputResolver;

    @ApiModelProperty("解析器")
    private String outputResolver;

    @ApiModelProperty("出参映射模式")
    private String inputType;

    @ApiModelProperty("入参映射模式")
    private String outputType;

    /**
     * A no-args instance leaves state at 0, which is none of the listed states.
     */
    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private int state;

}
