/*
 * Presents a group with its ids, name, type, tags and creation time. Lombok supplies accessors and
 * both constructors; the all-args constructor takes the fields in declaration order.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 群组视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("群组视图")
public class GroupView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("群组编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("群组名称")
    private String name;

    @ApiModelProperty("群组类型")
    private Integer type;

    /**
     * Tags are one String here, while GroupEntry sends them as a list of strings.
     */
    @ApiModelProperty("标签")
    private String tags;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
