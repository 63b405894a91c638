/*
 * Holds a city's id, name, label and address; Lombok builds accessors, equals, hashCode, toString
 * and both constructors.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 城市信息
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AreaMiniView implements Serializable {

    @ApiModelProperty("城市ID")
    private long    cityId;

    @ApiModelProperty("城市名称")
    private String  cityName;

    @ApiModelProperty("城市标签")
    private String  cityLabel;

    @ApiModelProperty("城市地址")
    private String  cityAddress;
}
