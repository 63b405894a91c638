/*
 * Carries an ad resource placed in an ad slot. It holds a title, an image and a link, a display
 * rule reference, an online flag, a sort weight and extra parameters.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 广告资源实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdEntityEntry implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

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

    /**
     * An Integer flag rather than a boolean.
     */
    @ApiModelProperty(value = "是否上线")
    private Integer online;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    /**
     * An open map of extra parameters whose values are untyped Objects, so readers must check
     * their types themselves.
     */
    @ApiModelProperty(value = "参数携带")
    private Map<String, Object> carry;
}
