// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.util.TypeUtils;
import com.googlecode.aviator.AviatorEvaluator;
import com.spring.boxes.dollar.support.mutant.augment.PropertyRule;
import com.spring.boxes.dollar.support.mutant.augment.ResolverArgument;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolvers by name (case ignored):
 * NONE passes the source on as a map; MAPPING builds a new map from the rules (built-in
 * arguments from the context, constants, then the mapped properties).
 */
public final class MutantResolverFactory {

    public static final String NONE = "NONE";

    public static final String MAPPING = "MAPPING";

    private MutantResolverFactory() {
    }

    /**
     * Null for a blank or unknown name.
     */
    public static MutantResolver getDataResolver(String name) {
        if (StringUtils.isBlank(name)) {
            return null;
        }
        switch (name.trim().toUpperCase(Locale.ROOT)) {
            case NONE:
                return (source, argument) -> toMap(source);
            case MAPPING:
                return MutantResolverFactory::mapping;
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object source) {
        if (Objects.isNull(source)) {
            return new LinkedHashMap<>();
        }
        Object json = source instanceof String ? JSON.parse((String) source) : JSON.toJSON(source);
        if (!(json instanceof Map)) {
            throw new IllegalArgumentException("映射源不是对象: " + source);
        }
        return new LinkedHashMap<>((Map<String, Object>) json);
    }

    private static Map<String, Object> mapping(Object source, ResolverArgument argument) {
        Map<String, Object> context = Objects.isNull(argument.getContext()) ? new HashMap<>() : argument.getContext();
        Map<String, Object> target = new LinkedHashMap<>();
        forEach(argument.getInternalArgs(), rule -> put(target, rule, convert(readPath(context, rule.getSourceName()), rule)));
        forEach(argument.getConstantArgs(), rule -> put(target, rule, convert(rule.getDefaultVal(), rule)));
        forEach(argument.getMapArgs(), rule -> {
            Object value = readPath(source, rule.getSourceName());
            if (StringUtils.isNotBlank(rule.getExpression())) {
                Map<String, Object> env = new HashMap<>();
                env.put("value", value);
                env.put("source", source);
                env.put("context", context);
                value = AviatorEvaluator.compile(rule.getExpression(), true).execute(env);
            }
            if (Objects.isNull(value)) {
                value = rule.getDefaultVal();
            }
            if (Objects.isNull(value) && rule.isRequired()) {
                throw new IllegalArgumentException("缺少必须参数: " + rule.getSourceName());
            }
            put(target, rule, convert(value, rule));
        });
        return target;
    }

    private static void forEach(List<PropertyRule> rules, java.util.function.Consumer<PropertyRule> action) {
        if (Objects.nonNull(rules)) {
            rules.stream().filter(Objects::nonNull).forEach(action);
        }
    }

    private static Object readPath(Object source, String path) {
        if (Objects.isNull(source) || StringUtils.isBlank(path)) {
            return null;
        }
        Object json = source instanceof String ? JSON.parse((String) source) : source;
        return JSONPath.eval(json, path.startsWith("$") ? path : "$." + path);
    }

    /**
     * Writes at targetName (sourceName when blank); "a.b" goes into the nested map "a".
     */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> target, PropertyRule rule, Object value) {
        String name = StringUtils.defaultIfBlank(rule.getTargetName(), rule.getSourceName());
        if (StringUtils.isBlank(name)) {
            return;
        }
        String[] keys = name.split("\\.");
        Map<String, Object> node = target;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }

    private static Object convert(Object value, PropertyRule rule) {
        if (Objects.isNull(value) || StringUtils.isBlank(rule.getTargetType())) {
            return value;
        }
        switch (rule.getTargetType().trim().toLowerCase(Locale.ROOT)) {
            case "string":
                return value instanceof Map || value instanceof Collection ? JSON.toJSONString(value) : String.valueOf(value);
            case "int":
            case "integer":
                return TypeUtils.castToInt(value);
            case "long":
                return TypeUtils.castToLong(value);
            case "double":
            case "float":
                return TypeUtils.castToDouble(value);
            case "boolean":
                return TypeUtils.castToBoolean(value);
            case "bigdecimal":
                return TypeUtils.castToBigDecimal(value);
            default:
                return value;
        }
    }
}
