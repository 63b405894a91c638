/*
 * Declares reading a schema DSL string with or without a spaceId, and creating one for a space
 * from a string.
 */
package com.prilelor.boxes.iface.space;

public interface SchemaIFace {
    String querySchemaDsl();

    String querySchemaDsl(long spaceId);

    boolean createSchemaDsl(long spaceId, String schemaDsl);
}
