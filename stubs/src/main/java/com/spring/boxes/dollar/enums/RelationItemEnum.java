// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Item type of relations and comments (article, datum, moment...). Path segments match the name, e.g. plate.
 */
@Getter
@AllArgsConstructor
public enum RelationItemEnum implements EnumType {

    ARTICLE(1, "资讯"),
    DATUM(2, "文档"),
    MOMENT(3, "动态"),
    PLATE(4, "板块"),
    TOPIC(5, "话题"),
    COMMENT(6, "评论"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<RelationItemEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
