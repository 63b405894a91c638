/*
 * Pairs a business line identifier with the cost share it bears, held as a BudgetValue; Lombok
 * supplies accessors, constructors and a builder.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 成本承担
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BudgetView implements Serializable {

    @ApiModelProperty("成本承担业务线编号")
    private String budgetId;

    @ApiModelProperty("成本承担分担数量")
    private BudgetValue budgetVal;
}
