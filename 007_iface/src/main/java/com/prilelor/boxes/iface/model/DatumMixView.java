/*
 * Groups four DatumMiniView lists for a side panel (banner, newest, hottest and suggested) into
 * one serializable response. Lombok supplies accessors and the all-args constructor, and the
 * declared empty constructor restores no-arg creation.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "侧边")
@Data
@AllArgsConstructor
public class DatumMixView implements Serializable {

    @ApiModelProperty("引导图")
    private List<DatumMiniView> banner;

    @ApiModelProperty("最新的")
    private List<DatumMiniView> newest;

    @ApiModelProperty("最热门")
    private List<DatumMiniView> hottest;

    @ApiModelProperty("用户推荐")
    private List<DatumMiniView> suggest;

    public DatumMixView() {
    }
}
