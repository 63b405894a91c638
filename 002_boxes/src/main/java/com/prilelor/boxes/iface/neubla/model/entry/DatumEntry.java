/*
 * Carries a news item with the same fields as ArticleEntry: author, title, content, summary, tags,
 * category and source.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资讯实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DatumEntry implements Serializable {

    /**
     * The shape matches ArticleEntry field for field, but the two are separate classes, so a
     * change to one does not carry over to the other.
     */
    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "内容")
    private String content;

    @ApiModelProperty(value = "摘要")
    private String summary;

    @ApiModelProperty(value = "标签")
    private String tags;

    @ApiModelProperty(value = "分类编号")
    private Long categoryId;

    @ApiModelProperty(value = "来源编号")
    private Long sourceId;
}
