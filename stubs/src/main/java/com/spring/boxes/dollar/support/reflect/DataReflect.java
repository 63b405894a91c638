// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.reflect;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.util.ClassUtils;

/**
 * Calls a method of an object by name, binding the arguments by position and converting each to
 * its parameter type.
 */
public final class DataReflect {

    private DataReflect() {
    }

    /**
     * paramTypes are class names ("long", "java.lang.String", ...); when empty, the first public
     * method of that name and argument count is taken.
     */
    public static Object beanInvoke(Object instance, String methodName, List<String> paramTypes, List<Object> args) throws Exception {
        List<Object> values = Objects.isNull(args) ? new ArrayList<>() : args;
        Method method = findMethod(instance.getClass(), methodName, paramTypes, values.size());
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            params[i] = i < values.size() ? TypeUtils.cast(values.get(i), types[i], ParserConfig.getGlobalInstance()) : null;
        }
        try {
            return method.invoke(instance, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Method findMethod(Class<?> clazz, String methodName, List<String> paramTypes, int argCount) throws ClassNotFoundException, NoSuchMethodException {
        if (Objects.nonNull(paramTypes) && !paramTypes.isEmpty()) {
            Class<?>[] types = new Class<?>[paramTypes.size()];
            for (int i = 0; i < types.length; i++) {
                types[i] = ClassUtils.forName(paramTypes.get(i).trim(), clazz.getClassLoader());
            }
            return clazz.getMethod(methodName, types);
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "#" + methodName + " with " + argCount + " arguments");
    }
}
