// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Yes or no: 1 yes, 3 no (0 means no filter in queries).
 */
@Getter
@AllArgsConstructor
public enum YesOrNoEnum implements EnumType {

    YES(1, "是"),
    NO(3, "否"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<YesOrNoEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
