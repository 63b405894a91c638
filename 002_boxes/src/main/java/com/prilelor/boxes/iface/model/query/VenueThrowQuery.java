/*
 * Holds filter criteria for booth placement plans: ids for plan, app, user, resource template and
 * page resource, a plan name, a time window, a state, and lists of placement and resource types.
 * Lombok supplies getters, chainable setters returning this, both constructors, equality and
 * toString.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * @description：展位投放查询对象
 */

@ToString
@Getter
@Setter
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
public class VenueThrowQuery implements Serializable {
    /**
     * Fixes the serialization version so it stays stable when generated members change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is boxed, so each starts null after the no-arg constructor.
     */
    @ApiModelProperty("主键")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("计划名称")
    private String name;

    @ApiModelProperty("投放类型")
    private List<Integer> throwType;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("开始时间")
    private LocalDateTime startTime;

    @ApiModelProperty("结束时间")
    private LocalDateTime stopTime;

    @ApiModelProperty("资源模板编号")
    private Long widgetId;

    @ApiModelProperty("资源类型")
    private List<Integer> widgetType;

    @ApiModelProperty("页面资源编号")
    private Long brickId;

    @ApiModelProperty("投放状态：编辑 发布 等")
    private Integer state;
}
