/*
 * Carries the single input of a page data lookup.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 页面数据查询模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("页面数据查询模型")
public class VenueDataEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Matched against the page uuid, not its numeric id; it must be non-blank or
     * queryVenueDataView rejects the call.
     */
    @ApiModelProperty("页面编号")
    private String pageId;
}
