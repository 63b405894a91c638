/*
 * Presents a published moment with its app, publisher, optional topic, content, position and
 * creation time. It holds the same fields as MomentEntry, plus the id and createTime.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 动态视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("动态视图")
public class MomentView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("动态编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("发布用户")
    private Long userId;

    @ApiModelProperty("动态类型")
    private Integer type;

    @ApiModelProperty("所属话题")
    private Long topicId;

    @ApiModelProperty("动态内容")
    private String content;

    /**
     * Boxed Doubles, so a moment without a position can carry null coordinates.
     */
    @ApiModelProperty("纬度")
    private Double latitude;

    @ApiModelProperty("经度")
    private Double longitude;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
