/*
 * Pairs an id and a throwId with a payload of caller-chosen type T; Java serialization of an
 * instance succeeds only when the runtime data object is itself Serializable.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投放数据实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowDataEntry<T> implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "投放编号")
    private Long throwId;

    @ApiModelProperty(value = "数据内容")
    private T data;
}
