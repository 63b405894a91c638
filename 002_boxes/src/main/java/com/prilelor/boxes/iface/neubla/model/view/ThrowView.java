/*
 * Presents one throw record with the fields of ThrowEntry except carry, plus appId, enabled,
 * createTime and updateTime.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投放视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "说明")
    private String introduce;

    /**
     * throwType, dataType and status are single Integers here, while ThrowQuery takes each one as
     * a list of codes.
     */
    @ApiModelProperty(value = "投放类型")
    private Integer throwType;

    @ApiModelProperty(value = "数据类型")
    private Integer dataType;

    /**
     * templetId is a Long kept as a bare id; the template itself is not loaded into this view.
     */
    @ApiModelProperty(value = "模板编号")
    private Long templetId;

    @ApiModelProperty(value = "投放状态")
    private Integer status;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
