// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Temporary flag of a short URL: YES temporary, NO permanent; same codes as EffectTypeEnum.
 */
@Getter
@AllArgsConstructor
public enum TempType implements EnumType {

    YES(1, "临时"),
    NO(2, "永久"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<TempType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
