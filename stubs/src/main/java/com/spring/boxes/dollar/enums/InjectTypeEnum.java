// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * How an account came in.
 */
@Getter
@AllArgsConstructor
public enum InjectTypeEnum implements EnumType {

    SIGN_EMAIL(1, "邮箱注册"),
    SIGN_PHONE(2, "手机注册"),
    PLAT_ALLOT(3, "平台分配"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<InjectTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
