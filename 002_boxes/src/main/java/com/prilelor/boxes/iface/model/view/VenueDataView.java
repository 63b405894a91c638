/*
 * Pairs the requested page identifier with the full page view built for it.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 页面数据视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("页面数据视图")
public class VenueDataView implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are in the order queryVenueDataView passes them to the all-args constructor, so
     * swapping them breaks that call.
     */
    @ApiModelProperty("页面编号")
    private String pageId;

    @ApiModelProperty("页面信息")
    private VenuePageView page;
}
