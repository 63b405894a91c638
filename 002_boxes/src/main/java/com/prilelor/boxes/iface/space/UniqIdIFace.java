/*
 * Declares one call that returns the next long id for a space name given as a string.
 */
package com.prilelor.boxes.iface.space;

public interface UniqIdIFace {

    public long getNextId(String spaceName);
}
