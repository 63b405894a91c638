/*
 * Describes one cost share as a numeric type code, an amount and a unit label, built by Lombok or
 * from a BudgetEnum.
 */
package com.prilelor.boxes.iface.model.view;

import com.github.dennisit.vplus.data.enums.virtual.BudgetEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Optional;

/**
 * 成本承担, 定义了成本承担类型与数量
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ApiModel(description = "成本单元")
public class BudgetValue implements Serializable {

    @ApiModelProperty("成本类型: ")
    private int type;

    @ApiModelProperty("成本数量")
    private int value;

    @ApiModelProperty("成本单元")
    private String unit;

    public BudgetValue(BudgetEnum budget, int value) {
        // A null budget falls back to BudgetEnum.NONE, so type and unit come from one enum
        // constant without a null check.
        BudgetEnum budgetEnum = Optional.ofNullable(budget).orElse(BudgetEnum.NONE);
        this.type = budgetEnum.getValue();
        this.value = value;
        this.unit = budgetEnum.getLabel();
    }
}
