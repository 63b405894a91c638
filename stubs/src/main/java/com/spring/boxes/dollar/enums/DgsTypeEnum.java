// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of a stored GraphQL type (dgs_type.type).
 */
@Getter
@AllArgsConstructor
public enum DgsTypeEnum implements EnumType {

    SCALAR_TYPE(1, "标量"),
    DIRECTIVE(2, "指令"),
    QUERY(3, "查询"),
    ENTITY(4, "实体"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<DgsTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
