// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Role of a mapped property (mutant_field.property): 1 built-in, 2 constant, 3 input mapping,
 * 4 output mapping.
 */
@Getter
@AllArgsConstructor
public enum MutantPropertyType implements EnumType {

    INTERNAL(1, "内置参数"),
    CONSTANT(2, "常量"),
    ARG_INPUT(3, "入参映射"),
    ARG_OUTPUT(4, "出参映射"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<MutantPropertyType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
