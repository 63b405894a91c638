/*
 * Holds the fields of a binding between a brick and a widget: ids, terminal, brick key and name,
 * throw type, introduction, status and editor. It also holds paging values that have defaults.
 */
package com.prilelor.boxes.client.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chained accessors every setter returns this, so new
 * WidgetBrickQuery().setBrickKey(k).setStatus(1) builds one instance in a single expression. A
 * no-args instance starts at page 1 with size 20, while the all-args constructor takes both as
 * arguments and can set them to null. Here terminal is a plain String, not the TerminalType used
 * in ThrowDataQuery.
 */
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
@Accessors(chain = true)
public class WidgetBrickQuery implements Serializable {

    /**
     * 自增id
     */
    @ApiModelProperty(value = "自增id")
    private Long id;

    /**
     * 端类型: H5/PC/APP人
     */
    @ApiModelProperty(value = "端类型: H5/PC/APP人")
    private String terminal;

    /**
     * 数据映射ID
     */
    @ApiModelProperty(value = "数据映射ID")
    private Long mutantId;

    /**
     * 组件id
     */
    @ApiModelProperty(value = "组件id")
    private Long widgetId;

    /**
     * 坑位Key
     */
    @ApiModelProperty(value = "坑位Key")
    private String brickKey;

    /**
     * 坑位名
     */
    @ApiModelProperty(value = "坑位名")
    private String brickName;

    /**
     * 决策方式: static/dynamic
     */
    @ApiModelProperty(value = "决策方式: static/dynamic")
    private String throwType;

    /**
     * 组件说明
     */
    @ApiModelProperty(value = "组件说明")
    private String introduction;

    /**
     * 在线状态
     */
    @ApiModelProperty(value = "在线状态")
    private Integer status;

    /**
     * 修改人
     */
    @ApiModelProperty(value = "修改人")
    private String updateBy;

    /**
     * 页码
     */
    @ApiModelProperty(value = "页码")
    private Integer page = 1;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    private Integer size = 20;
}
