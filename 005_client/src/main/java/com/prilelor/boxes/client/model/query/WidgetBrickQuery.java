/*
 * Selects widget-brick records by id, brickId, widgetId and mutantId, with page and size for
 * paging, as a serializable query.
 */
package com.prilelor.boxes.client.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The four id fields are boxed Long, so they may be left null. Only the no-args constructor keeps
 * the page default of 1 and the size default of 20; the all-args constructor overwrites both with
 * its arguments.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetBrickQuery implements Serializable {

    /**
     * 自增主键
     */
    @ApiModelProperty(value = "自增主键")
    private Long id;
    /**
     * 坑位编号
     */
    @ApiModelProperty(value = "坑位编号")
    private Long brickId;
    /**
     * 素材组件编号
     */
    @ApiModelProperty(value = "素材组件编号")
    private Long widgetId;
    /**
     * 数据源编号
     */
    @ApiModelProperty(value = "数据源编号")
    private Long mutantId;
    /**
     * 页码
     */
    @ApiModelProperty(value = "页码")
    private int page = 1;
    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    private int size = 20;
}
