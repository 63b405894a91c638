/*
 * Presents one article with its content, its category and source ids alongside their names, and
 * its status fields; DatumView declares exactly the same fields in the same order.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文章视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ArticleView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "内容")
    private String content;

    @ApiModelProperty(value = "摘要")
    private String summary;

    /**
     * tags is a single String here, whereas FaqView keeps tags as a List of Strings.
     */
    @ApiModelProperty(value = "标签")
    private String tags;

    /**
     * categoryName and sourceName sit next to their ids as separate fields, so changing one does
     * not update the other.
     */
    @ApiModelProperty(value = "分类编号")
    private Long categoryId;

    @ApiModelProperty(value = "分类名称")
    private String categoryName;

    @ApiModelProperty(value = "来源编号")
    private Long sourceId;

    @ApiModelProperty(value = "来源名称")
    private String sourceName;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    @ApiModelProperty(value = "是否上线")
    private Integer online;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    /**
     * enabled is a nullable Integer rather than a boolean, so any integer code fits.
     */
    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
