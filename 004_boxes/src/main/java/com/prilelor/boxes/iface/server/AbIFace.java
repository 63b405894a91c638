/*
 * Declares a single call that turns an AbView.Input into an AbView.Output.
 */
package com.prilelor.boxes.iface.server;

import com.spring.boxes.dollar.term.AbView;

public interface AbIFace {
  /*
   * AB接口
   */
  AbView.Output abExecute(AbView.Input input) throws Exception;
}
