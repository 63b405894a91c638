/*
 * Exposes one ad resource as a serializable Lombok bean, including audit, online and enabled flags
 * and creation and update times; AdPlaceView nests a list of these under entityList.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 广告资源视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdEntityView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "广告位编号")
    private Long placeId;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "图片地址")
    private String image;

    @ApiModelProperty(value = "跳转地址")
    private String href;

    @ApiModelProperty(value = "展示规则编号")
    private Long ruleId;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    @ApiModelProperty(value = "是否上线")
    private Integer online;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    /**
     * createTime and updateTime are LocalDateTime values with no zone or offset, so readers must
     * know which zone wrote them; nothing here keeps updateTime at or after createTime.
     */
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
