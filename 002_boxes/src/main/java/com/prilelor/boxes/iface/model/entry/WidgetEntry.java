/*
 * Holds the edit fields of a widget: its id, its name and a version kept as free text.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 组件编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("组件编辑模型")
public class WidgetEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("组件编号")
    private Long id;

    @ApiModelProperty("组件名称")
    private String name;

    /**
     * Stored as a String, so this type enforces no numeric version format.
     */
    @ApiModelProperty("组件版本")
    private String version;
}
