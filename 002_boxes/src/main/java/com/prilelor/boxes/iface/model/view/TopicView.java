/*
 * Presents a topic for display. It carries the topic's own fields, flags for elite, top, open and
 * audit state, and a comment count. The publisher and the plate are nested as PersonView and
 * PlateView.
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
 * 话题视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("话题视图")
public class TopicView implements Serializable {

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

    @ApiModelProperty("标签")
    private String tags;

    @ApiModelProperty("是否精华")
    private Integer elite;

    @ApiModelProperty("是否置顶")
    private Integer top;

    @ApiModelProperty("是否公开")
    private Integer open;

    @ApiModelProperty("审核状态")
    private Integer audit;

    /**
     * A Long count carried on the view; this type does not compute it.
     */
    @ApiModelProperty("评论数")
    private Long commentTotal;

    /**
     * The nested user and plate sit beside the raw userId and plateId, so a view can hold the ids
     * whether or not the nested objects are filled.
     */
    @ApiModelProperty("发布用户")
    private PersonView user;

    @ApiModelProperty("所属板块")
    private PlateView plate;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
