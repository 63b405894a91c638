/*
 * Bundles article query criteria: id, appId, userId and the title keyword take one value each,
 * whereas audit, online, sourceId and categoryId are lists that can hold several values.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文章查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ArticleQuery implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "标题关键字")
    private String title;

    @ApiModelProperty(value = "审核状态")
    private List<Integer> audit;

    /**
     * online is a list of Integers here, unlike the single Integer online in AdPlaceQuery.
     */
    @ApiModelProperty(value = "是否上线")
    private List<Integer> online;

    @ApiModelProperty(value = "来源编号")
    private List<Long> sourceId;

    @ApiModelProperty(value = "分类编号")
    private List<Long> categoryId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;
}
