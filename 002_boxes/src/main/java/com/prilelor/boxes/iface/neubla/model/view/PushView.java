/*
 * Presents one push message with its type, receiver, title, content, push state, push count, push
 * time, sort weight, enabled flag and timestamps.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 消息推送视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "推送类型")
    private Integer type;

    @ApiModelProperty(value = "接收人")
    private String receiver;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "内容")
    private String content;

    @ApiModelProperty(value = "推送状态")
    private Integer pushState;

    /**
     * pushNum is a nullable Integer count kept apart from pushState; this class does not update
     * either when a push happens.
     */
    @ApiModelProperty(value = "推送次数")
    private Integer pushNum;

    /**
     * pushTime is a LocalDateTime with no zone, separate from createTime and updateTime.
     */
    @ApiModelProperty(value = "推送时间")
    private LocalDateTime pushTime;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
