// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.instrument;

import com.alibaba.fastjson.JSON;
import com.googlecode.aviator.AviatorEvaluator;
import com.spring.boxes.dollar.support.graphql.GraphqlFetchers;

import graphql.execution.instrumentation.SimpleInstrumentation;
import graphql.execution.instrumentation.parameters.InstrumentationFieldFetchParameters;
import graphql.language.Argument;
import graphql.language.Directive;
import graphql.language.FieldDefinition;
import graphql.language.StringValue;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletionStage;

import org.springframework.context.ApplicationContext;

/**
 * Applies the @aviator directive of a field: the value fetched for the field is replaced by the
 * directive's Aviator expression, evaluated over the parent object's properties, the field's
 * arguments, "source" (the parent) and "value" (the fetched value).
 */
public class FormationInstrumentation extends SimpleInstrumentation {

    private final ApplicationContext applicationContext;

    public FormationInstrumentation(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public DataFetcher<?> instrumentDataFetcher(DataFetcher<?> dataFetcher, InstrumentationFieldFetchParameters parameters) {
        String rule = getAviatorRule(parameters.getEnvironment());
        if (Objects.isNull(rule)) {
            return dataFetcher;
        }
        return environment -> {
            Object value = dataFetcher.get(environment);
            if (value instanceof CompletionStage) {
                return ((CompletionStage<?>) value).thenApply(v -> evaluate(rule, environment, v));
            }
            return evaluate(rule, environment, value);
        };
    }

    private static String getAviatorRule(DataFetchingEnvironment environment) {
        FieldDefinition definition = environment.getFieldDefinition().getDefinition();
        if (Objects.isNull(definition)) {
            return null;
        }
        Directive directive = definition.getDirectives().stream()
                .filter(d -> GraphqlFetchers.AVIATOR.equals(d.getName())).findFirst().orElse(null);
        Argument supply = Objects.isNull(directive) ? null : directive.getArgument("supply");
        return Objects.nonNull(supply) && supply.getValue() instanceof StringValue ? ((StringValue) supply.getValue()).getValue() : null;
    }

    private static Object evaluate(String rule, DataFetchingEnvironment environment, Object value) {
        Map<String, Object> env = new HashMap<>();
        Object source = environment.getSource();
        Object json = Objects.isNull(source) ? null : JSON.toJSON(source);
        if (json instanceof Map) {
            ((Map<?, ?>) json).forEach((k, v) -> env.put(String.valueOf(k), v));
        }
        env.putAll(environment.getArguments());
        env.put("source", source);
        env.put("value", value);
        return AviatorEvaluator.compile(rule, true).execute(env);
    }
}
