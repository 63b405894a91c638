/*
 * Presents a widget with its id, creating user, name, type, version and creation time. Lombok
 * supplies accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 组件视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("组件视图")
public class WidgetView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("组件编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("组件名称")
    private String name;

    /**
     * A single Integer type, while WidgetQuery filters by a list of types.
     */
    @ApiModelProperty("组件类型")
    private Integer type;

    @ApiModelProperty("组件版本")
    private String version;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
