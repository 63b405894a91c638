/*
 * Declares throw records and the data rows under them, all scoped by spaceId. Throw data is
 * generic: updateThrowData accepts a ThrowDataEntry<T>, and each data read takes a Class<T> so the
 * caller fixes the payload type of the returned ThrowDataView<T>. State flags for throws and for
 * data rows are set by separate calls.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.ThrowDataEntry;
import com.prilelor.boxes.iface.model.entry.ThrowEntry;
import com.prilelor.boxes.iface.model.query.ThrowQuery;
import com.prilelor.boxes.iface.model.view.ThrowDataView;
import com.prilelor.boxes.iface.model.view.ThrowView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface ThrowIFace {
    boolean updateThrow(long spaceId, ThrowEntry throwEntry);

    <T> boolean updateThrowData(long spaceId,ThrowDataEntry<T> throwDataEntry);

    boolean updateThrowStateByIds(long spaceId, List<Long> throwIds, EnableEnum enableEnum);

    boolean updateThrowDataStateByIds(long spaceId, List<Long> throwDataIds, EnableEnum enableEnum);

    /**
     * Shares its name with a generic overload. The form with a trailing Class<T> takes a data-row
     * id and returns ThrowDataView<T>, while this one returns ThrowView.
     */
    ThrowView queryThrowViewById(long spaceId, long throwId);

    <T> ThrowDataView<T> queryThrowViewById(long spaceId, long throwDataId, Class<T> cls);

    List<ThrowView> queryThrowViewByIds(long spaceId, List<Long> throwIds);

    <T> List<ThrowDataView<T>> queryThrowViewByIds(long spaceId, List<Long> throwDataIds, Class<T> cls);

    /**
     * Throws are paged by a ThrowQuery, whereas the data-row list is paged per single throw id.
     */
    Pagination<ThrowView> queryThrowViewList(long spaceId, ThrowQuery throwQuery, int pageNo, int pageSize);

    <T> Pagination<ThrowDataView<T>> queryThrowDataViewList(long spaceId, long throwId, int pageNo, int pageSize, Class<T> cls);
}
