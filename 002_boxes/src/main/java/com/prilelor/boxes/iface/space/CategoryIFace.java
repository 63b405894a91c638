/*
 * Declares category writes and reads scoped by spaceId. The lookups come in list and tree forms,
 * filtered by a CategoryTypeEnum and a list of PlatformEnum values. The interface also has a paged
 * query, a show flag set by parent id and an enable flag set by id list.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.model.query.CategoryQuery;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface CategoryIFace {

    boolean updateCategory(long spaceId, CategoryEntry entry);

    CategoryView queryViewById(long spaceId, long id);

    List<CategoryView> queryViewByIds(long spaceId, List<Long> ids);

    /**
     * This method and queryChildTreeByParentId share one signature and return type and differ only
     * in name, so a call to the wrong one still compiles.
     */
    List<CategoryView> queryChildListByParentId(long spaceId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    List<CategoryView> queryChildTreeByParentId(long spaceId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    List<CategoryView> queryViewList(long spaceId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    List<CategoryView> queryViewTree(long spaceId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    /**
     * This overload is told apart from the typed list form by its CategoryQuery and its paging
     * arguments.
     */
    Pagination<CategoryView> queryViewList(long spaceId, CategoryQuery query, int pageNum, int pageSize);

    boolean updateShowByPid(long spaceId, long pid, YesOrNoEnum show);

    /**
     * This is the only method here with no spaceId; its reach is set by the ids alone.
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
