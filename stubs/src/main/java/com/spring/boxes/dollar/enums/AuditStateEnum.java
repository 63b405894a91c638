// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Audit state. Every code is above 0, since queries treat 0 as no filter.
 */
@Getter
@AllArgsConstructor
public enum AuditStateEnum implements EnumType {

    PENDING(1, "待审核"),
    APPROVED(2, "审核通过"),
    REJECT(3, "审核驳回"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<AuditStateEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
