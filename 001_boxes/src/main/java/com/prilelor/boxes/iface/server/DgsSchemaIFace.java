/*
 * Reads schema SDL, whole or for one type id, and stores SDL for a type.
 */
package com.prilelor.boxes.iface.server;

public interface DgsSchemaIFace {

    String querySchemaDsl();

    String querySchemaDsl(long typeId);

    boolean createSchemaDsl(long typeId, String sdl);
}
