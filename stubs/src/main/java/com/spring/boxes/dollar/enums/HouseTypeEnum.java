// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Housing.
 */
@Getter
@AllArgsConstructor
public enum HouseTypeEnum implements EnumType {

    SECRET(1, "保密"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<HouseTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
