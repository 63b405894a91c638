/*
 * Presents a venue page with both its numeric id and its string uuid, plus its app, creating user,
 * name, state and creation time.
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
 * 场馆页面视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("场馆页面视图")
public class VenuePageView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("页面编号")
    private Long id;

    /**
     * VenueDataEntry.pageId is matched against this uuid, while the numeric id is the key used to
     * build this full view.
     */
    @ApiModelProperty("页面标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("页面名称")
    private String name;

    @ApiModelProperty("页面状态")
    private Integer state;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
