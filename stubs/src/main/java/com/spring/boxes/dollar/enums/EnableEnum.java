// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Enabled flag, on the 1 yes / 3 no convention (0 means no filter in queries).
 */
@Getter
@AllArgsConstructor
public enum EnableEnum implements EnumType {

    ENABLED(1, "有效"),
    DISABLE(3, "无效"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<EnableEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
