package com.prilelor.boxes.iface.venue;

import com.prilelor.boxes.iface.model.entry.VenueDataEntry;
import com.prilelor.boxes.iface.model.view.VenueDataView;

/**
 * 场地数据iface
 *
 */
public interface VenueDataIFace {


    /**
     * 查询场地数据视图
     *
     * @param venueId venue id
     * @param solutionId solution id
     * @param venueDataEntry venue数据entry
     * @return {@link VenueDataView }
     */
    VenueDataView queryVenueDataView(long venueId, long solutionId, VenueDataEntry venueDataEntry);



}
