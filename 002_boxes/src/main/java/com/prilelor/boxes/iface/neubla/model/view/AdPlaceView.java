/*
 * Describes one ad place with its size, resource type, platform and status fields, and can carry a
 * list of AdEntityView resources with it.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 广告位视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdPlaceView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "位置描述")
    private String name;

    @ApiModelProperty(value = "预览骨骼图")
    private String image;

    /**
     * width and height are nullable Integers with no stated unit and no range check.
     */
    @ApiModelProperty(value = "宽度")
    private Integer width;

    @ApiModelProperty(value = "高度")
    private Integer height;

    @ApiModelProperty(value = "资源类型")
    private Integer type;

    @ApiModelProperty(value = "平台类型")
    private Integer device;

    @ApiModelProperty(value = "是否上线")
    private Integer online;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;

    @ApiModelProperty(value = "资源内容")
    private List<AdEntityView> entityList;
}
