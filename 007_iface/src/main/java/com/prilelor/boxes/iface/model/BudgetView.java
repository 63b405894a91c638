/*
 * Pairs a budget line id string with the cost amount it carries.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 成本承担信息
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BudgetView implements Serializable {

    @ApiModelProperty("成本承担业务线编号")
    private String      budgetId;

    @ApiModelProperty("成本承担分担数量")
    private BudgetValue budgetVal;
}
