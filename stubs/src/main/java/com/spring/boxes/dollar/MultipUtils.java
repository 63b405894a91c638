// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers over query result rows.
 */
public final class MultipUtils {

    private MultipUtils() {
    }

    /**
     * One entry per row, in row order: key = String.valueOf(row[keyColumn]), value = row[valueColumn]
     * as read. A later row with the same key replaces the value. A null list gives an empty map.
     */
    public static Map<String, Object> getPairMap(List<Map<String, Object>> rows, String keyColumn, String valueColumn) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (rows != null) {
            rows.stream().filter(row -> row != null)
                    .forEach(row -> map.put(String.valueOf(row.get(keyColumn)), row.get(valueColumn)));
        }
        return map;
    }
}
