/*
 * Presents one help entry, a question in title and its answer in content, with a type code, tags,
 * sort weight, enabled flag and timestamps.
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
 * 站内帮助视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FaqView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "帮助分类")
    private Integer type;

    @ApiModelProperty(value = "问题")
    private String title;

    @ApiModelProperty(value = "解答")
    private String content;

    /**
     * tags is a List of Strings here, unlike the single String tags in ArticleView and DatumView,
     * so each tag is its own element.
     */
    @ApiModelProperty(value = "标签")
    private List<String> tags;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
