// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Resource type.
 */
@Getter
@AllArgsConstructor
public enum ResourcesType implements EnumType {

    MENU(1, "菜单"),
    BUTTON(2, "按钮"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<ResourcesType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
