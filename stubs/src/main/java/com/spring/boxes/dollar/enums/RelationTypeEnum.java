// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Relation type (favorite, like). Path segments match the name.
 */
@Getter
@AllArgsConstructor
public enum RelationTypeEnum implements EnumType {

    FAVORITE(1, "收藏"),
    LIKE(2, "点赞"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<RelationTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
