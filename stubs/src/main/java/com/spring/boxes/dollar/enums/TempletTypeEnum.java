// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Push template type.
 */
@Getter
@AllArgsConstructor
public enum TempletTypeEnum implements EnumType {

    SMS(1, "短信"),
    EMAIL(2, "邮件"),
    NOTICE(3, "站内信"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<TempletTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
