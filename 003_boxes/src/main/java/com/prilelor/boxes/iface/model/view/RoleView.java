/*
 * Read model for one permission role with its type code, ordering weight, validity flag and
 * timestamps; RoleQuery filters on the same id, type and name.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 权限角色
 */
@Data
public class RoleView implements Serializable {
    @ApiModelProperty(value = "主键")
    private Long id;
    @ApiModelProperty(value = "角色名称")
    private String name;
    /**
     * A single code here, while RoleQuery accepts a list of them.
     */
    @ApiModelProperty(value = "角色类型")
    private Integer type;
    @ApiModelProperty(value = "排序")
    private Integer sort;
    @ApiModelProperty(value = "有效性")
    private Integer enabled;
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;
    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
