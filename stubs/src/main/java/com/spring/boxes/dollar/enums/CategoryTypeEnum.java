// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Category type, codes as CategoryQuery documents them (1..7). Path segments match the name.
 */
@Getter
@AllArgsConstructor
public enum CategoryTypeEnum implements EnumType {

    PRODUCT(1, "产品分类"),
    ATTACHMENT(2, "附件分类"),
    ARTICLE(3, "文章分类"),
    SETTING(4, "设置分类"),
    MENU(5, "菜单分类"),
    CONFIG(6, "配置分类"),
    SECKILL(7, "秒杀配置"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<CategoryTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
