/*
 * Request filter for feedback lookups: an application id, a list of type codes, and paging values
 * with defaults.
 */
package com.prilelor.boxes.client.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FeedbackQuery implements Serializable {

    /**
     * Primitive long, so it is never null; an unset id reads as 0.
     */
    @ApiModelProperty(value = "应用编号")
    protected long appId;

    @ApiModelProperty(value = "类型")
    private List<Integer> type;

    /**
     * Under the no-arg constructor, page starts at 1 and size at 20.
     */
    @ApiModelProperty(value = "页码")
    private int page = 1;

    @ApiModelProperty(value = "数量")
    private int size = 20;
}
