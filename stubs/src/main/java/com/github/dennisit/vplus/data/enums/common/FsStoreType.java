// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.common;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * File store type.
 */
@Getter
@AllArgsConstructor
public enum FsStoreType implements EnumType {

    ALI_YUN(1, "阿里云"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<FsStoreType> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
