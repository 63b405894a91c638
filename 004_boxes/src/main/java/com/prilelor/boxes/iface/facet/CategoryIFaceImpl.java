/*
 * Manages a per-app tree of categories. Writes and most reads go through ICategoryService
 * (MyBatis-Plus), while the get... methods at the end send named template queries to DgsQueryIFace
 * and parse its JSON. Each category stores a path string of its ancestor ids, rebuilt from its
 * parent's path on every save, and a change of enabled state is pushed to every row whose path
 * contains the parent id. Several list queries skip the app filter when the app id is not positive
 * and keep only enabled rows. Entities are copied into CategoryView through toCategoryViews, and
 * tree results come from handing a flat list to TreeFunction.tree.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.model.query.CategoryQuery;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.server.CategoryIFace;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.service.ICategoryService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.TreeFunction;
import com.spring.boxes.dollar.support.UnModifyMap;
import com.spring.boxes.dollar.term.PairView;
import com.spring.boxes.dollar.term.ZTreeView;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring creates this bean lazily, on first injection or lookup, so its two collaborators are
 * resolved only then.
 */
@Lazy
@Service
public class CategoryIFaceImpl implements CategoryIFace {

    private static final Logger log = LoggerFactory.getLogger(CategoryIFaceImpl.class);

    /**
     * Takes a template name and a parameter map and returns JSON; only the get... methods near the
     * end use it.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;
    @Autowired
    private ICategoryService categoryService;

    /**
     * Pairs each CategoryTypeEnum value, widened to long, with its label, in the order valueList
     * returns them.
     */
    @Override
    public List<PairView<Long, String>> getCategoryType() {
        List<PairView<Long, String>> list = Lists.newArrayList();
        CategoryTypeEnum.Opt.INSTANCE().valueList().forEach(e -> list.add(new PairView<>(e.getValue().longValue(), e.getLabel())));
        return list;
    }

    /**
     * Inserts when the entry's id resolves to zero or less, and otherwise updates. In both cases
     * the path is recomputed from the parent and the row is written with saveOrUpdate. A new
     * category must not share app, type and name with an existing row. It starts with sort 1, a
     * fresh IdWorker uuid, enabled and approved. An update must target an existing row of the same
     * app, or IllegalArgumentException is thrown.
     */
    @Override
    public boolean updateCategory(long appId, CategoryEntry entry) {
        Category category = new Category();
        BeanUtils.copyProperties(entry, category);
        category.setAppId(appId);
        category.setUserId(ValueUtils.val(entry.getUserId(), 0L));
        LocalDateTime now = LocalDateTime.now();
        if (ValueUtils.val(category.getId()) <= 0L) {
            // Any count above zero from getTypeCategoryName, meaning the same name and type
            // already exist in this app, rejects the insert.
            if (getTypeCategoryName(appId, ValueUtils.val(category.getType()), category.getName()) > 0) {
                throw new IllegalArgumentException("此分类已经存在");
            }
            category.setSort(1);
            category.setCreateTime(now);
            category.setUpdateTime(now);
            category.setUuid(IdWorker.getIdStr());
            category.setEnabled(EnableEnum.ENABLED.getValue());
            category.setAudit(AuditStateEnum.APPROVED.getValue());
        } else {
            Category existing = categoryService.getById(category.getId());
            if (Objects.isNull(existing) || appId != existing.getAppId()) {
                throw new IllegalArgumentException("参数错误");
            }
            // When the entry's enabled value maps to a known EnableEnum, the rows under this
            // category by path get that value before this row is saved, so disabling a parent also
            // disables its subtree.
            EnableEnum enableEnum = EnableEnum.Opt.INSTANCE().valueGet(ValueUtils.val(category.getEnabled()));
            if (Objects.nonNull(enableEnum)) {
                updateEnableByParentId(category.getId(), enableEnum);
            }
            category.setUpdateTime(now);
        }
        // The path is the parent's path plus the parent id and a slash: parent 12 with path "5/"
        // gives "5/12/". A missing parent, or one in another app, gives an empty path, which makes
        // this a root-level category.
        category.setPath(getPathByParentId(appId, category.getParentId()));
        return categoryService.saveOrUpdate(category);
    }

    @Override
    public CategoryView queryViewById(long appId, long id) {
        Category one = categoryService.getById(id);
        return Optional.ofNullable(one).filter(e -> appId == e.getAppId()).map(this::toCategoryView).orElse(null);
    }

    @Override
    public List<CategoryView> queryViewByIds(long appId, List<Long> ids) {
        List<Category> list = ListUtils.emptyIfNull(categoryService.listByIds(ids))
                .stream().filter(e -> appId == e.getAppId()).collect(Collectors.toList());
        return toCategoryViews(list);
    }

    @Override
    public List<CategoryView> queryViewTree(long appId, CategoryTypeEnum type, List<Integer> platformIds) {
        List<CategoryView> list = queryViewList(appId, type, platformIds);
        return TreeFunction.tree(list);
    }

    @Override
    public List<CategoryView> queryViewList(long appId, CategoryTypeEnum type, List<Integer> platformIds) {
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Category::getAudit, AuditStateEnum.APPROVED.getValue());
        if (appId > 0) {
            wp.eq(Category::getAppId, appId);
        }
        if (Objects.nonNull(type)) {
            wp.eq(Category::getType, type.getValue());
        }
        if (CollectionUtils.isNotEmpty(platformIds)) {
            wp.in(Category::getPlatform, platformIds);
        }
        List<Category> list = categoryService.list(wp);
        return toCategoryViews(list);
    }

    @Override
    public Pagination<CategoryView> queryViewList(long appId, CategoryQuery query, int page, int size) {
        LambdaQueryWrapper<Category> wp = toQueryWrapper(appId, query);
        Pagination<Category> pagination = categoryService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Category> categories = PaginationPlus.items(pagination);
        return new Pagination<>(toCategoryViews(categories), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public List<CategoryView> queryChildListByParentId(long appId, long parentId, CategoryTypeEnum type, List<Integer> platforms) {
        LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
        wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Category::getAudit, AuditStateEnum.APPROVED.getValue())
                .eq(Category::getParentId, parentId);
        if (appId > 0) {
            wp.eq(Category::getAppId, appId);
        }
        if (Objects.nonNull(type)) {
            wp.eq(Category::getType, type.getValue());
        }
        if (CollectionUtils.isNotEmpty(platforms)) {
            wp.in(Category::getPlatform, platforms);
        }
        List<Category> list = categoryService.list(wp);
        return toCategoryViews(list);
    }

    @Override
    public List<CategoryView> queryChildTreeByParentId(long appId, long parentId, CategoryTypeEnum type, List<Integer> platforms) {
        List<CategoryView> list = queryChildListByParentId(appId, parentId, type, platforms);
        return TreeFunction.tree(list);
    }

    @Override
    public List<ZTreeView> selectZTreeByType(long appId, List<Integer> platformIds, int type) {
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue());
        if (appId > 0) {
            wp.eq(Category::getAppId, appId);
        }
        if (CollectionUtils.isNotEmpty(platformIds)) {
            wp.in(Category::getPlatform, platformIds);
        }
        if (type >= 0) {
            wp.eq(Category::getType, type);
        }
        List<Category> list = categoryService.list(wp);
        List<Long> ids = MoreStream.toListWithDistinct(list, Category::getId);
        return categoryService.selectZTreeByIds(ids);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Category> list = ListUtils.emptyIfNull(categoryService.listByIds(ids)).stream().peek(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list)) {
            return categoryService.updateBatchById(list);
        }
        return true;
    }

    @Override
    public boolean updateEnableByParentId(long parentId, EnableEnum enabled) {
        Category category = new Category();
        category.setEnabled(enabled.getValue());
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        wp.likeRight(Category::getPath, parentId + "/").or().like(Category::getPath, "/" + parentId + "/");
        return categoryService.update(category, wp);
    }

    /**
     * The parent must belong to appId; otherwise the child is treated as having no parent path.
     */
    protected String getPathByParentId(long appId, long parentId) {
        Category category = categoryService.getById(parentId);
        if (Objects.nonNull(category) && appId == category.getAppId()) {
            return category.getPath() + parentId + "/";
        }
        return "";
    }

    /**
     * Counts rows in the app with exactly this name and type.
     */
    protected long getTypeCategoryName(long appId, Integer type, String name) {
        LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
        wp.eq(Category::getAppId, appId).eq(Category::getName, name).eq(Category::getType, type);
        return categoryService.count(wp);
    }

    /**
     * The appId argument is always applied. A positive query.getAppId adds a second equality on
     * the same column, so both must match. Ids, user id, audit, platforms and name are each
     * optional, and the name matches as a substring through LIKE. Results are ordered by sort,
     * then by id, both descending.
     */
    protected LambdaQueryWrapper<Category> toQueryWrapper(long appId, CategoryQuery query) {
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        wp.eq(Category::getAppId, appId)
                .eq(Category::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.size(query.getCategoryIds()) > 0) {
            wp.in(Category::getId, query.getCategoryIds());
        }
        if (ValueUtils.val(query.getAppId()) > 0) {
            wp.eq(Category::getAppId, query.getAppId());
        }
        if (ValueUtils.val(query.getUserId()) > 0) {
            wp.eq(Category::getUserId, query.getUserId());
        }
        if (ValueUtils.val(query.getAudit()) > 0) {
            wp.eq(Category::getAudit, query.getAudit());
        }
        if (CollectionUtils.isNotEmpty(query.getPlatform())) {
            wp.in(Category::getPlatform, query.getPlatform());
        }
        if (StringUtils.isNotBlank(query.getName())) {
            wp.like(Category::getName, query.getName());
        }
        wp.orderByDesc(Category::getSort);
        wp.orderByDesc(Category::getId);
        return wp;
    }

    /**
     * A null list gives an empty list and null elements are skipped. Properties with matching
     * names are copied into new views.
     */
    protected List<CategoryView> toCategoryViews(List<Category> coll) {
        return ListUtils.emptyIfNull(coll).stream().filter(Objects::nonNull).map(e -> {
            CategoryView view = new CategoryView();
            BeanUtils.copyProperties(e, view);
            return view;
        }).collect(Collectors.toList());
    }

    /**
     * Runs toCategoryViews on a one-element list and returns its first view.
     */
    protected CategoryView toCategoryView(Category one) {
        return MoreStream.getFirst(toCategoryViews(Collections.singletonList(one)));
    }


	/**
	 * Sends id and appId to the getCategoryById template and parses the JSON into a single view.
	 */
	public CategoryView getCategoryId(long appId, long id) {
		if (id <= 0) {
			// 如果没有id值, 则返回
			return null;
		}
		
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
				.put("id", id)
				.put("appId", appId)
				.build();
				
		String json = dgsQueryIFace.queryTemplate("getCategoryById", immutableMap);
		return JSONUtils.fromJSON(json, CategoryView.class);
	}
	
	/**
	 * Null or empty ids return a new empty list without querying. Otherwise the template result is
	 * parsed as a list of views, and null entries are removed.
	 */
	public List<CategoryView> getCategoryByIds(long appId, List<Long> ids) {
		 if (CollectionUtils.isEmpty(ids)) {
		      return Lists.newArrayList();
		 }
		 Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
				.put("ids", ids)
				.put("appId", appId)
				.build();
		 String json = dgsQueryIFace.queryTemplate("getCategoryByIds", immutableMap);
		 List<CategoryView> list = (List<CategoryView>) JSONUtils.fromJSON(json, List.class, CategoryView.class);
		 return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());  
	}

	/**
	 * The parameter map holds only parentId, so no app id reaches the template.
	 */
	public List<CategoryView> getCategoryListByParentId(long parentId) {
	    if (parentId <= 0) {
	      return Lists.newArrayList();
	    }
	    Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
				.put("parentId", parentId)
				.build();
				
	    String json = dgsQueryIFace.queryTemplate("getCategoryListByParentId", immutableMap);
	    List<CategoryView> list = (List<CategoryView>) JSONUtils.fromJSON(json, List.class, CategoryView.class);
	    return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}
	
	/**
	 * List form of the method above, using the getCategoryListByParentIds template; null or empty
	 * input returns an empty list before any query.
	 */
	public List<CategoryView> getCategoryListByParentId(List<Long> parentIds){
		if (CollectionUtils.isEmpty(parentIds)) {
		      return Lists.newArrayList();
		    }
		    Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
					.put("parentIds", parentIds)
					.build();
					
		    String json = dgsQueryIFace.queryTemplate("getCategoryListByParentIds", immutableMap);
		    List<CategoryView> list = (List<CategoryView>) JSONUtils.fromJSON(json, List.class, CategoryView.class);
		    return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}
	  
	/**
	 * Follows the same steps through the getCategoryTreeByParentId template. TreeFunction is not
	 * applied here, so any nesting comes from the returned JSON.
	 */
	public List<CategoryView> getCategoryTreeByParentId(long parentId) {
		if (parentId <= 0) {
		      return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
				.put("parentId", parentId)
				.build();
				
		String json = dgsQueryIFace.queryTemplate("getCategoryTreeByParentId", immutableMap);
		List<CategoryView> list = 	(List<CategoryView>) JSONUtils.fromJSON(json, List.class, CategoryView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	/**
	 * Batch form through getCategoryTreeByParentIds. A null or empty list returns an empty list,
	 * and null entries in the parsed result are dropped.
	 */
	public List<CategoryView> getCategoryTreeByParentId(List<Long> parentIds) {
	    if (CollectionUtils.isEmpty(parentIds)) {
		      return Lists.newArrayList();
		 }
		 Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
					.put("parentIds", parentIds)
					.build();
					
		 String json = dgsQueryIFace.queryTemplate("getCategoryTreeByParentIds", immutableMap);
		 List<CategoryView> list = (List<CategoryView>) JSONUtils.fromJSON(json, List.class, CategoryView.class);
		 return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}
}
