// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Audit subject type.
 */
@Getter
@AllArgsConstructor
public enum AuditTypeEnum implements EnumType {

    PERSON(1, "个人信息"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<AuditTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
