// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Period of a punch calendar or an expiry.
 */
@Getter
@AllArgsConstructor
public enum TimePeriodEnum implements EnumType {

    WEEK(1, "周"),
    MONTH(2, "月"),
    YEAR(3, "年"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<TimePeriodEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
