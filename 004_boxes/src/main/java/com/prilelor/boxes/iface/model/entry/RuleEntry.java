/*
 * Input model for a rule: its owner and app, a name and description, an expression, the typed
 * variables that expression uses, and an online state.
 */
package com.prilelor.boxes.iface.model.entry;

import com.spring.boxes.dollar.support.aviator.aviplus.AviVariable;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 规则内容
 */
@Data
public class RuleEntry implements Serializable {

    @ApiModelProperty("规则编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("规则描述")
    private String introduce;

    @ApiModelProperty("规则表达式")
    private String expression;

    /**
     * Kept as a typed list here, while the Rule entity stores the same variables as JSON text in
     * its arguments column.
     */
    @ApiModelProperty("表达式变量")
    private List<AviVariable> arguments;

    @ApiModelProperty("上下线状态")
    private Integer state;
}
