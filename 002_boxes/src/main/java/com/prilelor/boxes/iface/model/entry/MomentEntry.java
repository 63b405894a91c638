/*
 * Holds the fields for publishing a moment, tied to an app, a user and optionally a topic. Lombok
 * supplies accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 动态发布模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("动态发布模型")
public class MomentEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("动态类型")
    private Integer type;

    @ApiModelProperty("所属话题")
    private Long topicId;

    @ApiModelProperty("动态内容")
    private String content;

    /**
     * Latitude and longitude are boxed Doubles, so either may be null when no position is sent.
     */
    @ApiModelProperty("纬度")
    private Double latitude;

    @ApiModelProperty("经度")
    private Double longitude;
}
