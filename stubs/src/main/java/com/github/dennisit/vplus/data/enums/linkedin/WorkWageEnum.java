// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.linkedin;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Wage range.
 */
@Getter
@AllArgsConstructor
public enum WorkWageEnum implements EnumType {

    MK5_10(1, "5-10K"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<WorkWageEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
