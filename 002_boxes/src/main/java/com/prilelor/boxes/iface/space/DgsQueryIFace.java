/*
 * Declares String reads of a named template filled from a field map and of printed schema text for
 * all types or one, plus boolean schema updates.
 */
package com.prilelor.boxes.iface.space;

import java.util.Map;

public interface DgsQueryIFace {

    String queryTemplate(String name, Map<String, Object> fieldMap);

    String getAllTypeSchemaPrint();

    String getOneTypeSchemaPrint(String typeName);

    String previewGraphqlSchema();

    boolean updateGraphqlSchema();

    boolean updateDgsTypeSdl();

    boolean updateDgsTypeSdl(String clazzName);

}
