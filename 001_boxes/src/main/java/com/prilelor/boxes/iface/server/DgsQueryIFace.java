/*
 * Declares calls that run a query string with variables and return text, print type schemas, and
 * refresh the stored schema or type SDL.
 */
package com.prilelor.boxes.iface.server;

import java.util.Map;

public interface DgsQueryIFace {

    String queryTemplate(String query, Map<String, Object> variables);

    String getAllTypeSchemaPrint();

    String getOneTypeSchemaPrint(String typeName);

    String previewGraphqlSchema();

    boolean updateGraphqlSchema();

    boolean updateDgsTypeSdl();

    boolean updateDgsTypeSdl(String typeName);
}
