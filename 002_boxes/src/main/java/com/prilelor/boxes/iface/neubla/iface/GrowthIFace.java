/*
 * Exposes one call that returns a board view and may throw any exception.
 */
package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.view.BoardView;

public interface GrowthIFace {

    /**
     * 查询看板视图
     */
    BoardView selectBoardView() throws Exception;
}
