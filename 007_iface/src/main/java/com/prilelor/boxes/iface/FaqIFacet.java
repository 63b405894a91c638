/*
 * Declares FAQ reads for an app filtered by a list of integer type codes, returned as a list, a
 * map with Integer keys or a page, plus a batch update of the enabled flag by ids.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.neubla.model.view.FaqView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** 问答相关接口 **/
public interface FaqIFacet {

    List<FaqView> selectFaqList(long appId, List<Integer> types) throws Exception;
    Map<Integer, List<FaqView>> selectFaqMap(long appId, List<Integer> types) throws Exception;
    Pagination<FaqView> selectFaqList(long appId, List<Integer> types, int page, int size) throws Exception;
    boolean updateFaqEnabled(long appId, Collection<Long> ids, int enabled) throws Exception;
}
