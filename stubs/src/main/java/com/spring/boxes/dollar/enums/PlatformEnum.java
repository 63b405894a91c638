// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Platform.
 */
@Getter
@AllArgsConstructor
public enum PlatformEnum implements EnumType {

    COMMON(1, "通用"),
    OFFICIAL(2, "官方"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<PlatformEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
