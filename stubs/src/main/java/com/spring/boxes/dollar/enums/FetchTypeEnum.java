// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.enums;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Fetch type, the @fetcher(type:) argument.
 */
@Getter
@AllArgsConstructor
public enum FetchTypeEnum implements EnumType {

    JAVA_EXECUTOR_BEAN(1, "Spring Bean"),
    JAVA_STANDARD_CLASS(2, "Java Class"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<FetchTypeEnum> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
