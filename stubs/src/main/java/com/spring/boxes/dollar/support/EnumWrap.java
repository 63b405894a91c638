// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Lookups over an enum's constants, reached through each enum's {@code Opt} subclass. An unknown
 * or null code, name or label gives null.
 */
public abstract class EnumWrap<E extends EnumType> {

    private final Class<?> enumClass = TypeToken.of(getClass()).resolveType(EnumWrap.class.getTypeParameters()[0]).getRawType();

    /**
     * Every constant in declaration order. By default the constants of the enum bound to E;
     * subclasses may override it.
     */
    @SuppressWarnings("unchecked")
    public List<E> valueList() {
        E[] constants = (E[]) enumClass.getEnumConstants();
        return Objects.isNull(constants) ? Lists.newArrayList() : Lists.newArrayList(constants);
    }

    public E valueGet(Integer value) {
        return Objects.isNull(value) ? null : find(e -> value.equals(e.getValue()));
    }

    public E valueGet(Integer value, E def) {
        E one = valueGet(value);
        return Objects.isNull(one) ? def : one;
    }

    /**
     * Matches the constant name, ignoring case (a path segment {@code plate} finds PLATE).
     */
    public E nameGet(String name) {
        return Objects.isNull(name) ? null : find(e -> name.trim().equalsIgnoreCase(e.name()));
    }

    public E labelGet(String label) {
        return Objects.isNull(label) ? null : find(e -> label.equals(e.getLabel()));
    }

    public List<Integer> allValues() {
        return toValues(valueList());
    }

    public List<Integer> toValues(List<E> list) {
        if (Objects.isNull(list)) {
            return Lists.newArrayList();
        }
        return list.stream().filter(Objects::nonNull).map(EnumType::getValue).collect(Collectors.toList());
    }

    private E find(Predicate<E> predicate) {
        return valueList().stream().filter(predicate).findFirst().orElse(null);
    }
}
