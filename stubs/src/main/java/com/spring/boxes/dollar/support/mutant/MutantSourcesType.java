// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of data source a mutant mapping calls. The label is what a mapping stores as its serve
 * type; the value is what a mutant_serve row stores as its type.
 */
@Getter
@AllArgsConstructor
public enum MutantSourcesType implements EnumType {

    BEAN(1, "BEAN"),
    DGS(2, "DGS"),
    HTTP(3, "HTTP"),
    NONE(4, "NONE"),
    REFLEX(5, "REFLEX"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<MutantSourcesType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
