/*
 * Gathers throw query criteria. throwType, dataType and status are lists here, whereas ThrowEntry
 * and ThrowView each hold them as a single Integer, so one query can name several codes per field.
 * The remaining fields, including the title and introduce text, take single nullable values.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投放查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThrowQuery implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "用户编号")
    private Long userId;

    @ApiModelProperty(value = "模板编号")
    private Long templetId;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "投放类型")
    private List<Integer> throwType;

    @ApiModelProperty(value = "数据类型")
    private List<Integer> dataType;

    @ApiModelProperty(value = "投放状态")
    private List<Integer> status;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "说明")
    private String introduce;
}
