/*
 * Carries the editable fields of a throw record as a Lombok bean with no-argument and all-argument
 * constructors; ThrowView repeats these fields without carry and adds appId, enabled and
 * timestamps.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投放实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowEntry implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "说明")
    private String introduce;

    @ApiModelProperty(value = "投放类型")
    private Integer throwType;

    @ApiModelProperty(value = "数据类型")
    private Integer dataType;

    @ApiModelProperty(value = "模板编号")
    private Long templetId;

    @ApiModelProperty(value = "投放状态")
    private Integer status;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    /**
     * carry accepts any keys and values of any type, so serializing the entry throws
     * NotSerializableException if the map or any stored value is not Serializable.
     */
    @ApiModelProperty(value = "参数携带")
    private Map<String, Object> carry;
}
