// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.Expression;

/**
 * Aviator expressions, compiled once and cached.
 */
public final class AviatorUtils {

    private AviatorUtils() {
    }

    public static Expression compileExpression(String expression) {
        return AviatorEvaluator.compile(expression, true);
    }
}
