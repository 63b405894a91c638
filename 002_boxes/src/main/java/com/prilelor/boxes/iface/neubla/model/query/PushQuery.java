/*
 * Gathers push-message query criteria: appId, id, enabled, title and receiver are single nullable
 * values, while type and pushState are lists of Integers that can carry several codes at once.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 消息推送查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushQuery implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "推送类型")
    private List<Integer> type;

    @ApiModelProperty(value = "推送状态")
    private List<Integer> pushState;

    @ApiModelProperty(value = "标题")
    private String title;

    /**
     * receiver is a plain String, matching the receiver field of PushView.
     */
    @ApiModelProperty(value = "接收人")
    private String receiver;
}
