/*
 * Carries filter criteria and per-section result counts for a content listing query as one
 * serializable Lombok bean with generated accessors, equality and toString. The all-args
 * constructor takes fields in declaration order, so reordering them changes its parameters.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DatumQuery implements Serializable {
    /**
     * Primitive ids and counts default to 0 when unset, so 0 cannot be told apart from an omitted
     * value.
     */
    @ApiModelProperty("主键编号")
    private long id;
    @ApiModelProperty("应用编号")
    private long appId;
    @ApiModelProperty("关键字")
    private String title;
    @ApiModelProperty("用户编号")
    private long userId;
    @ApiModelProperty("企业编号")
    private long firmId;
    @ApiModelProperty("操作分类: 1最新 2热门")
    private int ditch;
    /**
     * List filters are null, not empty, after the no-args constructor.
     */
    @ApiModelProperty("是否上线")
    private List<Integer> online;
    @ApiModelProperty("类型")
    private List<Integer> type;
    @ApiModelProperty("审批编号")
    private List<Integer> audit;
    @ApiModelProperty("来源编号")
    private List<Long> sourceId;
    @ApiModelProperty("来源编号")
    private List<Long> categoryId;
    @ApiModelProperty("每周榜单数量")
    private int weekSize;
    @ApiModelProperty("每月榜单数量")
    private int monthSize;
    @ApiModelProperty("引导图数量")
    private int bannerSize;
    @ApiModelProperty("最新的数量")
    private int newestSize;
    @ApiModelProperty("最热门数量")
    private int hottestSize;
    @ApiModelProperty("用户推荐数量")
    private int suggestSize;
}
