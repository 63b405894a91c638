// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.instrument;

import graphql.ExecutionResult;
import graphql.execution.instrumentation.InstrumentationContext;
import graphql.execution.instrumentation.SimpleInstrumentation;
import graphql.execution.instrumentation.SimpleInstrumentationContext;
import graphql.execution.instrumentation.parameters.InstrumentationExecutionParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs how long each GraphQL execution took.
 */
public class TimeInstrumentation extends SimpleInstrumentation {

    private static final Logger log = LoggerFactory.getLogger(TimeInstrumentation.class);

    @Override
    public InstrumentationContext<ExecutionResult> beginExecution(InstrumentationExecutionParameters parameters) {
        long start = System.currentTimeMillis();
        return SimpleInstrumentationContext.whenCompleted((result, t) ->
                log.debug("[graphql] {} ms operation:{}", System.currentTimeMillis() - start, parameters.getOperation()));
    }
}
