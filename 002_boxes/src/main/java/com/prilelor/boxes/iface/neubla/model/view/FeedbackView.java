/*
 * Presents one piece of user feedback with its type, its text in introduce, attached images and
 * timestamps, as a serializable Lombok bean.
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
 * 用户反馈视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeedbackView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "反馈类型")
    private Integer type;

    @ApiModelProperty(value = "反馈内容")
    private String introduce;

    /**
     * image is a list, so one feedback record can carry several image strings; null and an empty
     * list are distinct states that callers may need to treat alike.
     */
    @ApiModelProperty(value = "反馈图片")
    private List<String> image;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
