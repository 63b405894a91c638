// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * Binding-result helpers.
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    /**
     * The message of the first binding error, "" when there is none.
     */
    public static String wrapErrorFirst(BindingResult binding) {
        if (binding == null || !binding.hasErrors()) {
            return "";
        }
        ObjectError error = binding.getAllErrors().get(0);
        return error.getDefaultMessage() == null ? error.toString() : error.getDefaultMessage();
    }
}
