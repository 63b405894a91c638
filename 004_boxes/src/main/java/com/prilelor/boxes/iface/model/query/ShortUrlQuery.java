/*
 * Filter criteria for short links. Category, expiry type and platform accept several values each,
 * while the other fields take one value.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 短链查询
 */
@Data
public class ShortUrlQuery implements Serializable {

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("短链编号")
    private Long id;

    @ApiModelProperty("分类编号")
    private List<Long> categoryId;

    /**
     * Named type to match the type column of ShortUrl; ShortUrlEntry calls the same setting
     * effectType.
     */
    @ApiModelProperty("有效期类型")
    private List<Integer> type;

    @ApiModelProperty("平台类型")
    private List<Integer> platform;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("长链地址")
    private String url;

    @ApiModelProperty("短链路径")
    private String path;
}
