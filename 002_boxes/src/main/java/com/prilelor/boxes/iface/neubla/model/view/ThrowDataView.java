/*
 * Presents one throw data record with a throwId, an appId, a payload of caller-chosen type T, the
 * enabled flag and timestamps, extending the fields of ThrowDataEntry.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投放数据视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowDataView<T> implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "投放编号")
    private Long throwId;

    /**
     * data is typed only by T, so Java serialization fails at runtime when the stored object is
     * not Serializable.
     */
    @ApiModelProperty(value = "数据内容")
    private T data;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
