/*
 * Declares lookup of one treaty view by app and treaty id, and a batch enabled-flag update by ids.
 */
package com.prilelor.boxes.iface;

import com.prilelor.boxes.iface.neubla.model.view.TreatyView;

import java.util.Collection;

/**条约相关接口**/
public interface TreatyFacet {

    TreatyView selectViewById(long appId, long treatyId) throws Exception;
    boolean updateFaqEnabled(long appId, Collection<Long> ids, int enabled) throws Exception;
}
