// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

/**
 * Copies properties of the same name, skipping pairs whose types do not fit (Spring's BeanUtils).
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
