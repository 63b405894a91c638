/*
 * Output model for a template. It adds syntax, state, validity, sort and timestamps to the fields
 * that TempletEntry submits.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * @description: 模板信息
 */
@Data
public class TempletView implements Serializable {

    @ApiModelProperty("模板编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("模板类型")
    private Integer type;

    @ApiModelProperty("模板标题")
    private String title;

    @ApiModelProperty("模板内容")
    private String content;

    /**
     * A list of strings here while the Templet entity stores params as one string, so copying
     * between the two needs a conversion.
     */
    @ApiModelProperty("模板参数")
    private List<String> params;

    /**
     * Not present in TempletEntry, so syntax is not set through that input model.
     */
    @ApiModelProperty("模板语法")
    private Integer syntax;

    @ApiModelProperty("上下线状态")
    private Integer state;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
