/*
 * Bundles optional filters for looking up widgets by id, creating user, name, version or type. It
 * has no app field, unlike the plate, topic and venue queries.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 组件查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("组件查询条件")
public class WidgetQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("组件编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("组件名称")
    private String name;

    @ApiModelProperty("组件版本")
    private String version;

    /**
     * Type is a list, while WidgetView holds a single Integer type.
     */
    @ApiModelProperty("组件类型")
    private List<Integer> type;
}
