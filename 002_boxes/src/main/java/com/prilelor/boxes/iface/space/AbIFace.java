/*
 * One call maps an AbView.Input to an AbView.Output and may throw any exception.
 */
package com.prilelor.boxes.iface.space;

import com.spring.boxes.dollar.term.AbView;

public interface AbIFace {

    AbView.Output abExecute(AbView.Input request) throws Exception;

}
