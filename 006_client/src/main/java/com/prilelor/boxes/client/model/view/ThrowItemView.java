/*
 * Serializable holder for one placed item's module, widget type, terminal, arguments, priority,
 * payload and tracking; Lombok generates accessors, equality and both constructors.
 */
package com.prilelor.boxes.client.model.view;

import com.google.common.collect.Maps;
import com.spring.boxes.dollar.term.Tracking;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <B>说    明：</B>投放实体信息<br/>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowItemView implements Serializable {

    @ApiModelProperty("模块编码")
    private String brickKey;

    @ApiModelProperty("组件类型")
    private String widgetType;

    @ApiModelProperty("端设备类型")
    private String terminal;

    /**
     * Starts as an empty map with the no-args constructor, but the all-args constructor replaces
     * it with whatever is passed, including null.
     */
    @ApiModelProperty("请求参数")
    private Map<String, Object> brickArgs = Maps.newHashMap();

    @ApiModelProperty("优先级编号")
    private Long priority;

    @ApiModelProperty("投放动态数据")
    private Object brickData;

    @ApiModelProperty("埋点信息")
    private Tracking tracking;
}
