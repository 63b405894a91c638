// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql;

import graphql.ExecutionResult;
import graphql.GraphQLError;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableMap;

public final class GraphqlUtils {

    /** Java field type -> GraphQL scalar name. */
    private static final Map<Class<?>, String> SCALARS = ImmutableMap.<Class<?>, String>builder()
            .put(Long.class, "Long").put(long.class, "Long")
            .put(Integer.class, "Int").put(int.class, "Int").put(Short.class, "Int").put(short.class, "Int")
            .put(Byte.class, "Int").put(byte.class, "Int")
            .put(Double.class, "Double").put(double.class, "Double")
            .put(Float.class, "Float").put(float.class, "Float")
            .put(Boolean.class, "Boolean").put(boolean.class, "Boolean")
            .put(String.class, "String").put(Character.class, "String").put(char.class, "String")
            .put(BigDecimal.class, "BigDecimal").put(Date.class, "Date")
            .put(LocalDateTime.class, "LocalDateTime").put(LocalDate.class, "LocalDate").put(LocalTime.class, "LocalTime")
            .build();

    private GraphqlUtils() {
    }

    /**
     * The messages of the result's errors; empty for none.
     */
    public static List<String> getGraphQLErrors(ExecutionResult executionResult) {
        if (Objects.isNull(executionResult) || Objects.isNull(executionResult.getErrors())) {
            return new java.util.ArrayList<>();
        }
        return executionResult.getErrors().stream().map(GraphQLError::getMessage).collect(Collectors.toList());
    }

    /**
     * Instance field name -> GraphQL scalar name, superclass fields first, in declaration order.
     * Map fields give "Map"; fields of other types are left out.
     */
    public static Map<String, String> getGraphqlFields(Class<?> clazz) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (Objects.isNull(clazz) || Object.class.equals(clazz)) {
            return fields;
        }
        fields.putAll(getGraphqlFields(clazz.getSuperclass()));
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            String typeName = Map.class.isAssignableFrom(field.getType()) ? "Map" : SCALARS.get(field.getType());
            if (Objects.nonNull(typeName)) {
                fields.put(field.getName(), typeName);
            }
        }
        return fields;
    }
}
