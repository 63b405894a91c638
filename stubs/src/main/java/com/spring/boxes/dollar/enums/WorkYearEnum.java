// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Work years.
 */
@Getter
@AllArgsConstructor
public enum WorkYearEnum implements EnumType {

    YEAR1_3(1, "1-3年"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<WorkYearEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
