/*
 * Carries the fields a caller sends to edit a group. Lombok generates accessors, equals, hashCode,
 * toString and both constructors; the all-args constructor takes the fields in declaration order.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 群组编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("群组编辑模型")
public class GroupEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("群组编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("群组类型")
    private Integer type;

    @ApiModelProperty("标签")
    private List<String> tags;
}
