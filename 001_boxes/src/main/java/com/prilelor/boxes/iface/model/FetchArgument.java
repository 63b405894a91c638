/*
 * Serializable description of one named argument: its name, its type id and type name, and an
 * Integer flag telling whether it is a list.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class FetchArgument implements Serializable {

    @ApiModelProperty(value = "属性名")
    private String name;

    @ApiModelProperty(value = "属性类型ID")
    private long typeId;

    @ApiModelProperty(value = "属性类目名称")
    private String typeName;

    /**
     * Stored as an Integer rather than a boolean, so it can also hold null.
     */
    @ApiModelProperty(value = "是否List")
    private Integer listType;

}
