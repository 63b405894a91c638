/*
 * Presents one agreement text with a type code, title, content, sort weight, enabled flag and
 * creation and update times, as a serializable Lombok bean.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 站内协议视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreatyView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "协议类型")
    private Integer type;

    @ApiModelProperty(value = "协议标题")
    private String title;

    /**
     * content is a single String with no length limit set here, so the full agreement text travels
     * in each instance.
     */
    @ApiModelProperty(value = "协议内容")
    private String content;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
