/*
 * Presents one product service entry with an id, name, icon string, description and sort weight;
 * it carries no appId, enabled flag or timestamps.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品服务视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ServiceView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "服务名称")
    private String name;

    @ApiModelProperty(value = "服务图标")
    private String icon;

    @ApiModelProperty(value = "服务说明")
    private String introduce;

    /**
     * sort is a nullable Integer, so ordering code must handle null.
     */
    @ApiModelProperty(value = "排序权重")
    private Integer sort;
}
