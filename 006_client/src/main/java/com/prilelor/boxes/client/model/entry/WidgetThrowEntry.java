/*
 * Serializable data holder for one placement record, carrying identifiers, display content,
 * schedule, target page slot and configuration strings; Lombok generates accessors,
 * equals/hashCode, toString and both constructors, while Swagger annotations describe each field.
 */
package com.prilelor.boxes.client.model.entry;

import com.spring.boxes.dollar.term.TermShunt;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes parameters in field declaration order, so reordering or inserting
 * fields changes its signature for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WidgetThrowEntry implements Serializable {
    /**
     * A fixed version keeps previously serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only this identifier is boxed, so it can be null, whereas the primitive numeric fields
     * default to 0.
     */
    @ApiModelProperty("主键")
    private Long id;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("用户编号")
    private long userId;

    @ApiModelProperty("规则编号")
    private long ruleId;

    @ApiModelProperty("计划名称")
    private String name;

    @ApiModelProperty("预览图")
    private String image;

    @ApiModelProperty("服务描述")
    private String introduce;

    @ApiModelProperty("投放类型")
    private int timeType;

    /**
     * The generated getter and setter pass the list reference through without copying it.
     */
    @ApiModelProperty("投放放量")
    private List<TermShunt> throwRatio;

    @ApiModelProperty("优先级")
    private long priority;

    @ApiModelProperty("开始时间")
    private long startTime;

    @ApiModelProperty("结束时间")
    private long stopTime;

    @ApiModelProperty("资源模板编号")
    private long widgetId;

    @ApiModelProperty("资源类型")
    private int widgetType;

    @ApiModelProperty("数据服务ID")
    private long mutantId;

    @ApiModelProperty("页面编号")
    private long pageId;

    @ApiModelProperty("坑位编号")
    private long brickId;

    @ApiModelProperty("投放配置数据")
    private String styleValue;

    @ApiModelProperty("投放配置数据")
    private String dataValue;

    @ApiModelProperty("投放状态：编辑 发布 等")
    private int state;

    @ApiModelProperty("排序")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("修改人")
    private String updateBy;
}
