/*
 * Serializable mapping with a string-to-string supply map, a flag for expression-enabled
 * parameters and a string extract result.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class FetchMapping implements Serializable {

    @ApiModelProperty(value = "参数映射")
    private Map<String, String> supply;

    /**
     * When true, the supply parameters are expressions rather than plain values.
     */
    @ApiModelProperty(value = "参数是否支持表达式")
    private boolean aviator;

    @ApiModelProperty(value = "抽取结果")
    private String extract;
}
