// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Trade type.
 */
@Getter
@AllArgsConstructor
public enum TradeTypeEnum implements EnumType {

    INCOME(1, "收入"),
    EXPEND(2, "支出"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<TradeTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
