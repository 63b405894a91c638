/*
 * Carries one brick record as the request body for the brick update call, with twelve boxed fields
 * that Lombok turns into a mutable bean.
 */
package com.prilelor.boxes.client.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class WidgetBrickEntry implements Serializable {
    /**
     * 自增id
     */
    @ApiModelProperty("自增id")
    private Long id;
    /**
     * 端类型: H5/PC/APP人
     */
    @ApiModelProperty("端类型: H5/PC/APP人")
    private String terminal;
    /**
     * 数据映射ID
     */
    @ApiModelProperty("数据映射ID")
    private Long mutantId;
    /**
     * 坑位优先级
     */
    @ApiModelProperty("坑位优先级")
    private Integer priority;
    /**
     * 组件id
     */
    @ApiModelProperty("组件id")
    private Long widgetId;
    /**
     * 坑位Key
     */
    @ApiModelProperty("坑位Key")
    private String brickKey;
    /**
     * 坑位名
     */
    @ApiModelProperty("坑位名")
    private String brickName;
    /**
     * 坑位图
     */
    @ApiModelProperty("坑位图")
    private String brickImage;
    /**
     * 决策方式: static/dynamic
     */
    @ApiModelProperty("决策方式: static/dynamic")
    private String throwType;
    /**
     * 组件说明
     */
    @ApiModelProperty("组件说明")
    private String introduction;
    /**
     * 在线状态
     */
    @ApiModelProperty("在线状态")
    private Integer status;
    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updateBy;
}
