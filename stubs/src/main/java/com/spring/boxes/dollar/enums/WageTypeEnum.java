// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import java.util.Objects;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Wage type.
 */
@Getter
@AllArgsConstructor
public enum WageTypeEnum implements EnumType {

    MONTH(1, "月薪"),
    YEAR(2, "年薪"),
    ;

    private final Integer value;

    private final String label;

    /**
     * Label of a monthly or yearly wage from its range and count, e.g. 10-20K·13薪 or 20-30万/年.
     * A missing number counts as 0.
     */
    public static String getWageLabel(Number wageType, Number wageLow, Number wageHigh, Number wageNum) {
        int low = Objects.isNull(wageLow) ? 0 : wageLow.intValue();
        int high = Objects.isNull(wageHigh) ? 0 : wageHigh.intValue();
        String range = high > low ? low + "-" + high : String.valueOf(low);
        if (Objects.nonNull(wageType) && YEAR.getValue() == wageType.intValue()) {
            return range + "万/年";
        }
        int num = Objects.isNull(wageNum) ? 0 : wageNum.intValue();
        return range + "K" + (num > 12 ? "·" + num + "薪" : "");
    }

    public static class Opt extends EnumWrap<WageTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
