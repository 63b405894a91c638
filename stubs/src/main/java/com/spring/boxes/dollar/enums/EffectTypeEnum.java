// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Short URL lifetime; same codes as dennisit TempType.
 */
@Getter
@AllArgsConstructor
public enum EffectTypeEnum implements EnumType {

    TEMPORARY(1, "临时"),
    PERMANENT(2, "永久"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<EffectTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
