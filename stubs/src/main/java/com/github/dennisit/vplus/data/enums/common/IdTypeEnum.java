// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Account id type; callers use it as a field type only and name no constant.
 */
@Getter
@AllArgsConstructor
public enum IdTypeEnum implements EnumType {

    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<IdTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
