// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Proxy protocol; the proxy type column holds the constant name.
 */
@Getter
@AllArgsConstructor
public enum HttpTypeEnum implements EnumType {

    HTTP(1, "HTTP"),
    HTTPS(2, "HTTPS"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<HttpTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
