package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.neubla.model.query.CategoryQuery;
import com.prilelor.boxes.iface.neubla.model.view.CategoryView;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * Every method except updateEnableByIds takes appId. Reads return only rows of that app, and an id
 * from another app reads as absent. The List and Tree variants of a query match the same rows.
 * Tree only regroups them into parent and child nodes. updateEnableByIds works on the given ids
 * whatever their app.
 */
public interface CategoryIFace {

    /**
     * 新增/修改
     *
     * @param appId
     * @param entry
     * @return
     */
    boolean updateCategory(long appId, CategoryEntry entry);

    /**
     * 获取完整详情
     *
     * @param appId
     * @param id
     * @return
     */
    CategoryView queryViewById(long appId, long id);

    /**
     * 获取完整详情
     *
     * @param appId
     * @param ids
     * @return
     */
    List<CategoryView> queryViewByIds(long appId, List<Long> ids);

    /**
     * List
     *
     * @param appId
     * @param parentId
     * @param type
     * @param platforms
     * @return
     */
    List<CategoryView> queryChildListByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    /**
     * Tree
     *
     * @param appId
     * @param parentId
     * @param type
     * @param platforms
     * @return
     */
    List<CategoryView> queryChildTreeByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    /**
     * List
     *
     * @param appId
     * @param type
     * @param platforms
     * @return
     */
    List<CategoryView> queryViewList(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    /**
     * Tree
     *
     * @param appId
     * @param type
     * @param platforms
     * @return
     */
    List<CategoryView> queryViewTree(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms);

    /**
     * 查询
     *
     * @param appId
     * @param query
     * @param page
     * @param size
     * @return
     */
    Pagination<CategoryView> queryViewList(long appId, CategoryQuery query, int page, int size);

    /**
     * 子类同步显示状态
     *
     * @param appId
     * @param parentId
     * @param showEum
     * @return
     */
    boolean updateShowByPid(long appId, long parentId, YesOrNoEnum showEum);

    /**
     * 更新状态
     *
     * @param ids
     * @param enabled
     * @return
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enabled);
}
