/*
 * Declares read lookups of facial views for an app, either as a full list or as a page filtered by
 * a FacialQuery.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.query.FacialQuery;
import com.prilelor.boxes.iface.model.view.FacialView;

import java.util.List;

/** 皮肤相关接口 **/
public interface FacialIFacet {

    List<FacialView> selectByAppId(long appId);

    Pagination<FacialView> selectViewList(long appId, FacialQuery query, int page, int size);
}
