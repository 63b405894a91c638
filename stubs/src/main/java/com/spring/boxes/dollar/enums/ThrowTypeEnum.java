// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Throw type.
 */
@Getter
@AllArgsConstructor
public enum ThrowTypeEnum implements EnumType {

    PUSH(1, "推送"),
    DATA(2, "数据"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<ThrowTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
