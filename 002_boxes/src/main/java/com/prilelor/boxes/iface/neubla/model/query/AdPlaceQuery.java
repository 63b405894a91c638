/*
 * Bundles ad-place query criteria: appId, id and online each hold a single nullable value, while
 * type is a list so several resource types can be given at once.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 广告位查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdPlaceQuery implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "资源类型")
    private List<Integer> type;

    @ApiModelProperty(value = "是否上线")
    private Integer online;
}
