/*
 * Carries one brick request: a brick key plus a map of named arguments, serializable for
 * transport.
 */
package com.prilelor.boxes.client.model.query;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The no-args constructor leaves brickArgs as an empty HashMap, but the all-args constructor and
 * the setter store whatever map is passed, including null.
 */
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
public class ThrowBrickQuery implements Serializable {

    /**
     * 模块编码
     */
    @ApiModelProperty(value = "模块编码")
    private String brickKey;

    /**
     * 请求参数
     */
    @ApiModelProperty(value = "请求参数")
    private Map<String, Object> brickArgs = Maps.newHashMap();
}
