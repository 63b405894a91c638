// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Online state, codes as MutantDataEntry documents them (1 editing, 2 waiting, 3 online, 4 offline).
 */
@Getter
@AllArgsConstructor
public enum OnlineTypeEnum implements EnumType {

    EDITING(1, "编辑中"),
    WAITING(2, "待更新"),
    ONLINE(3, "已上线"),
    OFFLINE(4, "已下线"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<OnlineTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
