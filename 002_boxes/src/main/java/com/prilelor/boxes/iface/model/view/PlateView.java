/*
 * Presents a plate with its ids, parent, type, platform, title, tags, audit state and creation
 * time, plus the creating user nested as a PersonView.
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
 * 板块视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("板块视图")
public class PlateView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("板块编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    /**
     * parentId points to the plate above this one and matches the parentId filter in PlateQuery.
     */
    @ApiModelProperty("上级板块")
    private Long parentId;

    @ApiModelProperty("板块类型")
    private Integer type;

    @ApiModelProperty("所属平台")
    private Integer platform;

    @ApiModelProperty("板块名称")
    private String title;

    @ApiModelProperty("标签")
    private String tags;

    @ApiModelProperty("审核状态")
    private Integer audit;

    /**
     * Both userId and user describe the creator: user holds the nested PersonView, while userId
     * keeps the raw number.
     */
    @ApiModelProperty("创建用户")
    private PersonView user;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
