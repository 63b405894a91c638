/*
 * Presents a venue brick with its ids, name, code, state and creation time. Lombok supplies
 * accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 展位视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("展位视图")
public class VenueBrickView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("展位编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("展位名称")
    private String name;

    @ApiModelProperty("展位编码")
    private String code;

    /**
     * A single Integer state, while VenueBrickQuery filters by a list of states.
     */
    @ApiModelProperty("展位状态")
    private Integer state;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
