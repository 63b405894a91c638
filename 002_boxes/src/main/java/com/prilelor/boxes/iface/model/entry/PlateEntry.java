/*
 * Carries the editable fields of a plate, identified by id and scoped by app and creating user.
 * Lombok supplies accessors and constructors.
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
 * 板块编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("板块编辑模型")
public class PlateEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("板块编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("板块名称")
    private String title;

    /**
     * Tags arrive as a list of strings, while PlateView holds tags as a single String.
     */
    @ApiModelProperty("标签")
    private List<String> tags;
}
