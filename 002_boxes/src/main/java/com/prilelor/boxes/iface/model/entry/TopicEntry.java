/*
 * Carries the fields for publishing or editing a topic under a plate, scoped by app and user.
 * Lombok supplies accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 话题编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("话题编辑模型")
public class TopicEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("话题编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("发布用户")
    private Long userId;

    @ApiModelProperty("所属板块")
    private Long plateId;

    @ApiModelProperty("话题标题")
    private String title;

    @ApiModelProperty("话题内容")
    private String content;

    /**
     * Tags are a list here but a single String in TopicView, and this type holds no logic to
     * convert between them.
     */
    @ApiModelProperty("标签")
    private List<String> tags;
}
