/*
 * Declares space-scoped push records. updatePush saves a PushEntry, two bulk calls set the enable
 * and publish flags from an id list, and reads return PushView singly, by id list or paged.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.PushEntry;
import com.prilelor.boxes.iface.model.query.PushQuery;
import com.prilelor.boxes.iface.model.view.PushView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

public interface PushIFace {
    boolean updatePush(long spaceId, PushEntry pushEntry);

    boolean updateEnableByIds(long spaceId, List<Long> pushIds, EnableEnum enableEnum);

    boolean updatePubByIds(long spaceId, List<Long> pushIds, YesOrNoEnum onlineEnum);

    PushView queryPushViewById(long spaceId, long pushId);

    List<PushView> queryPushViewByIds(long spaceId, List<Long> pushIds);

    Pagination<PushView> queryPushViewList(long spaceId, PushQuery pushTQuery, int pageNo, int pageSize);

    /**
     * Targets one user in a space with type and category strings and a free-form parameter map; no
     * push id appears in the signature.
     */
    boolean pushMessage(long spaceId, long userId, String type, String category, Map<String, Object> params);
}
