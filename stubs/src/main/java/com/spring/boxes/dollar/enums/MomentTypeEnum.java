// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Moment type; lists without a type default to 1.
 */
@Getter
@AllArgsConstructor
public enum MomentTypeEnum implements EnumType {

    TEXT(1, "图文"),
    VIDEO(2, "视频"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<MomentTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
