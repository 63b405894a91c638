// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.virtual;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Budget type; the label is the unit.
 */
@Getter
@AllArgsConstructor
public enum BudgetEnum implements EnumType {

    NONE(0, "无"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<BudgetEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
