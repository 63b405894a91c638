/*
 * Carries user feedback for an app: a type, the text and any images. It has no id field, unlike
 * the other entries in this package.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户反馈实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeedbackEntry implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "反馈类型")
    private Integer type;

    @ApiModelProperty(value = "反馈内容")
    private String introduce;

    /**
     * A list of strings, so one feedback can carry several images.
     */
    @ApiModelProperty(value = "反馈图片")
    private List<String> image;
}
