/*
 * Bundles optional filters for looking up venue pages by app, id, creating user, name or state.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆页面查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("场馆页面查询条件")
public class VenuePageQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("页面编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("页面名称")
    private String name;

    /**
     * A list of states, whereas VenuePageView holds a single Integer state. The page uuid is not
     * among these filters.
     */
    @ApiModelProperty("页面状态")
    private List<Integer> state;
}
