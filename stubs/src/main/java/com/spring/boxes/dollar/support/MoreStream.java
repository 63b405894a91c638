// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.google.common.collect.Iterators;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Collection helpers. A null input collection is treated as empty.
 */
public final class MoreStream {

    private MoreStream() {
    }

    /**
     * Keyed map; on a repeated key the first element wins, and null values are kept.
     */
    public static <T, K, V> Map<K, V> toMap(Collection<T> list, Function<? super T, K> key, Function<? super T, V> value) {
        Map<K, V> map = new HashMap<>();
        if (list != null) {
            for (T t : list) {
                K k = key.apply(t);
                if (!map.containsKey(k)) {
                    map.put(k, value.apply(t));
                }
            }
        }
        return map;
    }

    /**
     * Mapped values in encounter order, duplicates and nulls dropped.
     */
    public static <T, R> List<R> toListWithDistinct(Collection<T> list, Function<? super T, R> mapper) {
        return stream(list).map(mapper).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * Mapped values in encounter order, duplicates kept.
     */
    public static <T, R> List<R> toList(Collection<T> list, Function<? super T, R> mapper) {
        return stream(list).map(mapper).collect(Collectors.toList());
    }

    /**
     * The first element, null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Consecutive batches of the given size; the last may be smaller (450 by 200: 200, 200, 50).
     */
    public static <T> Stream<List<T>> partition(Stream<T> stream, int size) {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(
                Iterators.partition(stream.iterator(), size), Spliterator.ORDERED), false);
    }

    /**
     * Equal elements removed, first occurrence kept in place.
     */
    public static <T> List<T> distinct(List<T> list) {
        return stream(list).distinct().collect(Collectors.toList());
    }

    private static <T> Stream<T> stream(Collection<T> list) {
        return list == null ? Stream.empty() : list.stream();
    }
}
