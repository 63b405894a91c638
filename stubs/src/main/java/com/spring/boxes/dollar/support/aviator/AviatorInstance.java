// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.aviator;

import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.Expression;

/**
 * Compiles Aviator expressions, caching each compiled expression by its text.
 */
public final class AviatorInstance {

    private AviatorInstance() {
    }

    public static Expression compile(String expression) {
        return AviatorEvaluator.compile(expression, true);
    }
}
