/*
 * Declares a single read that returns the combined location view.
 */
package com.prilelor.boxes.iface;

import com.prilelor.boxes.iface.model.LocationMixView;

public interface LocationIFacet {

    /**
     * 获取区域视图信息
     *
     * @return
     */
    LocationMixView selectMixView() throws Exception;

}
