// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.aviator;

/**
 * Holder of the static functions imported into Aviator with AviatorEvaluator.importFunctions. The
 * callers name no function, so none is declared.
 */
public final class AviatorFunction {

    private AviatorFunction() {
    }
}
