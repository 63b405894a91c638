/*
 * Filter criteria for templates. Type accepts several values, and every other field takes a single
 * nullable value.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 模板查询
 */
@Data
public class TempletQuery implements Serializable {

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("模板编号")
    private Long id;

    @ApiModelProperty("模板类型")
    private List<Integer> type;

    @ApiModelProperty("模板标题")
    private String title;

    @ApiModelProperty("上下线状态")
    private Integer state;
}
