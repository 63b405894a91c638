/*
 * Holds the criteria for looking up GraphQL types. Lombok generates the accessors, toString,
 * equality and constructors.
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
 * GraphQL类型查询
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class DgsTypeQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every number here is a primitive, so an unset criterion reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @ApiModelProperty("主键")
    private long id;

    @ApiModelProperty("类型名称")
    private String name;

    @ApiModelProperty("类型")
    private int type;

    @ApiModelProperty("类型介绍")
    private String introduce;

    @ApiModelProperty("有效性")
    private int enabled;
}
