// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Template syntax.
 */
@Getter
@AllArgsConstructor
public enum SyntaxTypeEnum implements EnumType {

    FREEMARKER(1, "FreeMarker"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<SyntaxTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
