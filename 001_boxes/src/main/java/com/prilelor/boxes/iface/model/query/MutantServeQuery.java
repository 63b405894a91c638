/*
 * Holds the criteria for looking up mapping data sources by owner, name, code, type and state.
 * Lombok generates the accessors, toString, equality and constructors.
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
 * 映射数据源查询
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class MutantServeQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive numbers default to 0, so id, appId, userId, type and state read 0 when not
     * supplied. A state of 0 lies outside the listed codes 1 to 4.
     */
    @ApiModelProperty("主键")
    private long id;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("用户编号")
    private long userId;

    @ApiModelProperty("数据源名称")
    private String name;

    @ApiModelProperty("数据源编号")
    private String code;

    @ApiModelProperty("数据源类型")
    private int type;

    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private int state;
}
