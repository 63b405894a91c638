/*
 * Bundles the caller context of a request (app, region, language, user, device and terminal type)
 * with a list of ThrowBrickQuery items, one for each brick being requested.
 */
package com.prilelor.boxes.client.model.query;

import com.spring.boxes.dollar.support.TerminalType;

import io.swagger.annotations.ApiModelProperty;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
public class ThrowDataQuery implements Serializable {

    /**
     * 应用编号
     */
    @ApiModelProperty(value = "应用编号")
    private Long appId;

    /**
     * 地区编号
     */
    @NotNull(message = "地区为空")
    @ApiModelProperty(value = "地区编号")
    private String region;

    /**
     * 语言
     */
    @NotNull(message = "语言为空")
    @ApiModelProperty(value = "语言")
    private String language;

    /**
     * 用户编号
     */
    @ApiModelProperty(value = "用户编号")
    private Long userId;

    /**
     * 设备编号
     */
    @ApiModelProperty(value = "设备编号")
    private String deviceId;

    /**
     * 设备斑斑
     */
    @ApiModelProperty(value = "设备斑斑")
    private TerminalType terminal;

    /**
     * 坑位集合
     */
    @ApiModelProperty(value = "坑位集合")
    private List<ThrowBrickQuery> brickList;
}
