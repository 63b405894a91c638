/*
 * Bundles optional filters for looking up venue bricks by app, id, creating user, name or state.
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
 * 展位查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("展位查询条件")
public class VenueBrickQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("展位编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("展位名称")
    private String name;

    /**
     * State is a list, so one query can hold several states, while each VenueBrickView carries a
     * single Integer state.
     */
    @ApiModelProperty("展位状态")
    private List<Integer> state;
}
