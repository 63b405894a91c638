// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import org.apache.commons.lang3.StringUtils;

import java.util.Map;

/**
 * JSON through fastjson 1.x. Blank input parses to null.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /**
     * Repeated references are written out in full (no "$ref"), so the text stays plain JSON.
     */
    public static String toJSON(Object object) {
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static <T> T fromJSON(String json, Class<T> clazz) {
        return StringUtils.isBlank(json) ? null : JSON.parseObject(json, clazz);
    }

    /**
     * Parses a generic type, e.g. fromJSON(json, List.class, View.class) gives a List of View.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJSON(String json, Class<?> collectionClass, Class<?>... elementClasses) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return (T) JSON.parseObject(json, new ParameterizedTypeImpl(elementClasses, null, collectionClass));
    }

    public static Map<String, Object> fromJSON(String json) {
        return StringUtils.isBlank(json) ? null : JSON.parseObject(json);
    }
}
