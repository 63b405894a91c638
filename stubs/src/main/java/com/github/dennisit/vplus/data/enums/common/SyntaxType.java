// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Template syntax.
 */
@Getter
@AllArgsConstructor
public enum SyntaxType implements EnumType {

    FREEMARKER(1, "FreeMarker"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<SyntaxType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
