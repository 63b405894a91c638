/*
 * Holds one cost entry as a type code, an amount and a unit label.
 */
package com.prilelor.boxes.iface.model;

import com.github.dennisit.vplus.data.enums.virtual.BudgetEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Optional;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "成本单元")
public class BudgetValue implements Serializable {

    @ApiModelProperty("成本类型: ")
    private int type;

    @ApiModelProperty("成本数量")
    private int value;

    @ApiModelProperty("成本单元")
    private String unit;

    /**
     * A null enum becomes BudgetEnum.NONE, so type and unit are always taken from a non-null enum,
     * while value is stored as given.
     */
    public BudgetValue(BudgetEnum budgetEnum, int value) {
        budgetEnum = Optional.ofNullable(budgetEnum).orElse(BudgetEnum.NONE);

        this.type = budgetEnum.getValue();
        this.value = value;
        this.unit = budgetEnum.getLabel();
    }
}
