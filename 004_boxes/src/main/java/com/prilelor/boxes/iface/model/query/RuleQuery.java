/*
 * Filter criteria for rules by app, user, id, name, description or online state. Every field is
 * nullable, so each may be left unset.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 规则查询
 */
@Data
public class RuleQuery implements Serializable {

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("规则编号")
    private Long id;

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("规则描述")
    private String introduce;

    @ApiModelProperty("上下线状态")
    private Integer state;
}
