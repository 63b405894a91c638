/*
 * Carries one push message: a type, a receiver, a title and the content.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 消息推送实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushEntry implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "推送类型")
    private Integer type;

    /**
     * A single String, so one entry addresses one receiver value.
     */
    @ApiModelProperty(value = "接收人")
    private String receiver;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "内容")
    private String content;
}
