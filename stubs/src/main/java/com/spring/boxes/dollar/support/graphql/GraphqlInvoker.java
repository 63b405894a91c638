// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.googlecode.aviator.AviatorEvaluator;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.netflix.graphql.dgs.DgsDataLoader;

import graphql.language.Argument;
import graphql.language.BooleanValue;
import graphql.language.Directive;
import graphql.language.FieldDefinition;
import graphql.language.StringValue;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DelegatingDataFetchingEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletionStage;

import org.apache.commons.lang3.StringUtils;
import org.dataloader.DataLoader;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * Runs the service that a fetch row names for a field. The service is "name" for a
 * {@link DataFetcher} or a {@link DgsDataLoader} (which loads the field's single argument, a
 * list loading many), or "name#method" for a public method taking the fetching environment;
 * name is a bean name (JAVA_EXECUTOR_BEAN) or a class name (JAVA_STANDARD_CLASS).
 * When the field carries @fetcher, its supply adds arguments read from the parent object
 * (property name, JSON path, or an Aviator expression when aviator is true), and its extract is a
 * JSON path applied to the result.
 */
public final class GraphqlInvoker {

    private GraphqlInvoker() {
    }

    public static Object invokeWithSpringContext(ApplicationContext applicationContext, String service, DgsDataFetchingEnvironment environment) throws Exception {
        String[] target = splitService(service);
        return invoke(applicationContext.getBean(target[0]), target[1], environment);
    }

    public static Object invokeWithClassName(String service, DgsDataFetchingEnvironment environment) throws Exception {
        String[] target = splitService(service);
        Class<?> clazz = ClassUtils.forName(target[0], GraphqlInvoker.class.getClassLoader());
        Method method = Objects.isNull(target[1]) ? null : findMethod(clazz, target[1]);
        Object instance = Objects.nonNull(method) && Modifier.isStatic(method.getModifiers()) ? null : BeanUtils.instantiateClass(clazz);
        return invoke(instance, clazz, target[1], environment);
    }

    private static Object invoke(Object bean, String methodName, DgsDataFetchingEnvironment environment) throws Exception {
        return invoke(bean, AopUtils.getTargetClass(bean), methodName, environment);
    }

    private static Object invoke(Object bean, Class<?> clazz, String methodName, DgsDataFetchingEnvironment environment) throws Exception {
        Directive fetcher = getDirective(environment, GraphqlFetchers.FETCHER);
        DgsDataFetchingEnvironment supplied = supplyArguments(environment, fetcher);
        Object result;
        DgsDataLoader loader = Objects.isNull(methodName) ? clazz.getAnnotation(DgsDataLoader.class) : null;
        if (Objects.nonNull(loader)) {
            result = load(supplied.getDataLoader(loader.name()), supplied.getArguments().values());
        } else if (Objects.isNull(methodName)) {
            if (!(bean instanceof DataFetcher)) {
                throw new IllegalArgumentException("service is not a DataFetcher: " + clazz.getName());
            }
            result = ((DataFetcher<?>) bean).get(supplied);
        } else {
            Method method = findMethod(clazz, methodName);
            if (Objects.isNull(method)) {
                throw new IllegalArgumentException("no fetch method " + clazz.getName() + "#" + methodName);
            }
            try {
                result = method.invoke(bean, supplied);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        String extract = getStringArgument(fetcher, "extract");
        if (StringUtils.isBlank(extract) || Objects.isNull(result)) {
            return result;
        }
        if (result instanceof CompletionStage) {
            return ((CompletionStage<?>) result).thenApply(x -> Objects.isNull(x) ? null : JSONPath.eval(x, extract));
        }
        return JSONPath.eval(result, extract);
    }

    @SuppressWarnings("unchecked")
    private static Object load(DataLoader<Object, Object> dataLoader, Collection<Object> arguments) {
        Object key = arguments.stream().findFirst().orElse(null);
        if (Objects.isNull(key)) {
            return null;
        }
        return key instanceof List ? dataLoader.loadMany((List<Object>) key) : dataLoader.load(key);
    }

    /**
     * "a.b.C#get" -> ["a.b.C", "get"]; "bean" -> ["bean", null].
     */
    private static String[] splitService(String service) {
        if (StringUtils.isBlank(service)) {
            throw new IllegalArgumentException("fetch service is blank");
        }
        int at = service.indexOf('#');
        return at < 0 ? new String[]{service.trim(), null} : new String[]{service.substring(0, at).trim(), service.substring(at + 1).trim()};
    }

    private static Method findMethod(Class<?> clazz, String methodName) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isAssignableFrom(DgsDataFetchingEnvironment.class)) {
                return method;
            }
        }
        return null;
    }

    static Directive getDirective(DataFetchingEnvironment environment, String name) {
        FieldDefinition definition = environment.getFieldDefinition().getDefinition();
        if (Objects.isNull(definition)) {
            return null;
        }
        return definition.getDirectives().stream().filter(d -> name.equals(d.getName())).findFirst().orElse(null);
    }

    static String getStringArgument(Directive directive, String name) {
        Argument argument = Objects.isNull(directive) ? null : directive.getArgument(name);
        return Objects.nonNull(argument) && argument.getValue() instanceof StringValue ? ((StringValue) argument.getValue()).getValue() : null;
    }

    /**
     * Adds the @fetcher supply arguments; the field's own arguments win over supplied ones.
     */
    private static DgsDataFetchingEnvironment supplyArguments(DgsDataFetchingEnvironment environment, Directive fetcher) {
        String supplyJson = getStringArgument(fetcher, "supply");
        Object source = environment.getSource();
        if (StringUtils.isBlank(supplyJson) || Objects.isNull(source)) {
            return environment;
        }
        Argument aviatorArg = fetcher.getArgument("aviator");
        boolean aviator = Objects.nonNull(aviatorArg) && aviatorArg.getValue() instanceof BooleanValue && ((BooleanValue) aviatorArg.getValue()).isValue();
        Map<String, String> supply = JSON.parseObject(supplyJson, Map.class);
        Map<String, Object> arguments = new LinkedHashMap<>();
        supply.forEach((name, path) -> arguments.put(name, readSupply(source, path, aviator)));
        arguments.putAll(environment.getArguments());
        return new DgsDataFetchingEnvironment(new DelegatingDataFetchingEnvironment(environment) {
            @Override
            public Map<String, Object> getArguments() {
                return arguments;
            }

            @Override
            public boolean containsArgument(String name) {
                return arguments.containsKey(name);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T getArgument(String name) {
                return (T) arguments.get(name);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T getArgumentOrDefault(String name, T defaultValue) {
                return (T) arguments.getOrDefault(name, defaultValue);
            }
        });
    }

    private static Object readSupply(Object source, String path, boolean aviator) {
        if (aviator) {
            Map<String, Object> env = new HashMap<>();
            Object json = JSON.toJSON(source);
            if (json instanceof Map) {
                ((Map<?, ?>) json).forEach((k, v) -> env.put(String.valueOf(k), v));
            }
            env.put("source", source);
            return AviatorEvaluator.compile(path, true).execute(env);
        }
        return JSONPath.eval(source, path.startsWith("$") ? path : "$." + path);
    }
}
