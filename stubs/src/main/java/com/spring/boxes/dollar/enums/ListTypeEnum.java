// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * List flag, 1 yes / 3 no as DgsFieldView documents it.
 */
@Getter
@AllArgsConstructor
public enum ListTypeEnum implements EnumType {

    YES(1, "是"),
    NO(3, "否"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<ListTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
