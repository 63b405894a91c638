/*
 * Output model for a short link, including when it expires and when it was created.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @description: 短链信息
 */
@Data
public class ShortUrlView implements Serializable {

    @ApiModelProperty("短链编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("分类编号")
    private Long categoryId;

    @ApiModelProperty("平台类型")
    private Integer platform;

    /**
     * Labelled the same as effectType in ShortUrlEntry and type in ShortUrlQuery.
     */
    @ApiModelProperty("有效期类型")
    private Integer type;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("长链地址")
    private String url;

    @ApiModelProperty("短链路径")
    private String path;

    /**
     * A LocalDateTime carries no zone, so any comparison against the current time relies on both
     * values using the same zone.
     */
    @ApiModelProperty("过期时间")
    private LocalDateTime expireTime;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
