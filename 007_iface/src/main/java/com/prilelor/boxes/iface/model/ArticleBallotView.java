/*
 * Pairs two ranked lists of article mini views, one weekly and one monthly, for a single response.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 文章榜单
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "文章榜单")
public class ArticleBallotView implements Serializable {

    @ApiModelProperty("每周榜单")
    private List<ArticleMiniView> weekHit;

    @ApiModelProperty("每月榜单")
    private List<ArticleMiniView> monthHit;

}
