package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.VenuePageEntry;
import com.prilelor.boxes.iface.model.view.VenueDataView;

/**
 * 场馆 IFace
 */
public interface VenueIFace {

    /**
     * 获取分页信息
     *
     * @param venueId
     * @param pageKey
     * @param venuePageEntry
     */
    public VenueDataView queryVenuePageView(long venueId, long pageKey, VenuePageEntry venuePageEntry);

}
