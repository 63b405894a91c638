/*
 * Pairs a source id with its name; with @AllArgsConstructor the call is new SourceView(id, name),
 * in declaration order.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 来源视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SourceView implements Serializable {

    @ApiModelProperty(value = "来源编号")
    private Long id;

    @ApiModelProperty(value = "来源名称")
    private String name;
}
