// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a read-only parameter map: UnModifyMap.builder().put("id", id).build(). Keys keep their
 * insertion order and null values are allowed. The builder is not generic, so both
 * {@code UnModifyMap.builder()} and {@code UnModifyMap.<String, Object>builder()} give a Map<String, Object>.
 */
public final class UnModifyMap {

    private UnModifyMap() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final Map<String, Object> map = new LinkedHashMap<>();

        public Builder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(map));
        }
    }
}
