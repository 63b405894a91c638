/*
 * Holds feedback query criteria, a single nullable appId and a list of feedback types, settable
 * through Lombok-generated setters or the two-argument constructor.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户反馈查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeedbackQuery implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "反馈类型")
    private List<Integer> type;
}
