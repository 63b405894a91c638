/*
 * Groups a list of items of caller-chosen type T under one category id and name; for example, a
 * TypeDataView<ArticleView> would hold the articles of one category.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分类数据视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TypeDataView<T> implements Serializable {

    @ApiModelProperty(value = "分类编号")
    private Long id;

    @ApiModelProperty(value = "分类名称")
    private String name;

    @ApiModelProperty(value = "数据列表")
    private List<T> list;
}
