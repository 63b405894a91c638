// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Default category id.
 */
@Getter
@AllArgsConstructor
public enum CategoryIdEnum implements EnumType {

    DEFAULT(1, "默认分类"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<CategoryIdEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
