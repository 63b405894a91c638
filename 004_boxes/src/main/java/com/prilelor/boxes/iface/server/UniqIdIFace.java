/*
 * Declares one call that yields the next long identifier for a given name.
 */
package com.prilelor.boxes.iface.server;

public interface UniqIdIFace {

  /*
   * 唯一标识接口
   */
  long getNextId(String name);

}
