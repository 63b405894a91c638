/*
 * Input model for turning a long URL into a short link. It carries Bean Validation on the URL and
 * default expiry settings.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

import java.io.Serializable;

/**
 * @description: 短链内容
 */
@Data
public class ShortUrlEntry implements Serializable {

    @ApiModelProperty("短链编号")
    private Long id;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("分类编号")
    private Long categoryId;

    @ApiModelProperty("平台类型")
    private Integer platform;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("长链地址")
    @NotBlank(message = "链接内容不能为空")
    private String url;

    @ApiModelProperty("短链路径")
    private String path;

    /**
     * 与 /api/www/shortUrl/createUrl 的缺省值相同: 临时, 30天
     */
    @ApiModelProperty("有效期类型")
    private int effectType = 1;

    /**
     * A primitive int, so a caller that leaves it out keeps 30 rather than getting null.
     */
    @ApiModelProperty("有效期天数")
    private int effectDays = 30;
}
