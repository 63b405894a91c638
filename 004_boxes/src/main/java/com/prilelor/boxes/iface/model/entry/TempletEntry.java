/*
 * Input model for a text template. Type, title and content carry Bean Validation constraints, and
 * the other fields are optional.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 模板内容
 */
@Data
public class TempletEntry implements Serializable {

    @ApiModelProperty("模板编号")
    private Long id;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("模板类型")
    @NotNull(message = "模板类型不能为空")
    private Integer type;

    @ApiModelProperty("模板标题")
    @NotBlank(message = "模板标题不能为空")
    private String title;

    @ApiModelProperty("模板内容")
    @NotBlank(message = "模板内容不能为空")
    private String content;

    /**
     * A list here, while the Templet entity keeps params as a single string.
     */
    @ApiModelProperty("模板参数")
    private List<String> params;

    @ApiModelProperty("排序权重")
    private Integer sort;
}
