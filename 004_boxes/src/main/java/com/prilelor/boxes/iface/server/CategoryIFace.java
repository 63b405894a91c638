/*
 * Declares category operations, most of them scoped by an application id. They list the category
 * types as id-name pairs, save an entry, look up views by id or ids, and fetch flat lists or trees
 * filtered by type and a list of state codes. Those lists and trees cover either a whole
 * application or one parent. A paged query and a zTree-shaped listing sit beside them. The enable
 * flag can be switched either for given ids or by parent id.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.model.query.CategoryQuery;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.PairView;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

public interface CategoryIFace {

  /*
   * 分类类型
   */
  List<PairView<Long, String>> getCategoryType();

  /*
   * 分类
   */
  boolean updateCategory(final long appId, final CategoryEntry entry);

  CategoryView queryViewById(final long appId, final long id);

  List<CategoryView> queryViewByIds(final long appId, final List<Long> ids);

  List<CategoryView> queryViewList(final long appId, final CategoryTypeEnum type, final List<Integer> states);

  List<CategoryView> queryViewTree(final long appId, final CategoryTypeEnum type, final List<Integer> states);

  Pagination<CategoryView> queryViewList(final long appId, final CategoryQuery query,
                                         final int pageNum, final int pageSize);

  List<CategoryView> queryChildListByParentId(final long appId, final long parentId,
                                              final CategoryTypeEnum type, final List<Integer> states);

  List<CategoryView> queryChildTreeByParentId(final long appId, final long parentId,
                                              final CategoryTypeEnum type, final List<Integer> states);

  /**
   * Unlike the other filters here, the type is a raw int rather than a CategoryTypeEnum.
   */
  List<ZTreeView> selectZTreeByType(final long appId, final List<Integer> states, final int type);

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

  boolean updateEnableByParentId(final long parentId, final EnableEnum enable);

}
