/*
 * Stores an app's categories through ICategoryService: entries are copied onto Category entities
 * and saved, and rows are copied back into CategoryView objects, with flat lists turned into trees
 * by TreeFunction. The hierarchy lives in a path string of ancestor ids, each followed by "/".
 * updateCategory builds it from the parent's path on every save, and updateShowByPid matches
 * against it to reach descendants. Most reads and writes are limited to one appId, either in the
 * query or by filtering fetched rows; updateEnableByIds takes no appId.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.CategoryIFace;
import com.prilelor.boxes.iface.neubla.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.neubla.model.query.CategoryQuery;
import com.prilelor.boxes.iface.neubla.model.view.CategoryView;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.service.ICategoryService;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.TreeFunction;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class CategoryIFaceImpl implements CategoryIFace {
	private static final Logger log = LoggerFactory.getLogger(CategoryIFaceImpl.class);

	@Autowired
	private ICategoryService categoryService;

	@Override
	public boolean updateCategory(long appId, CategoryEntry entry) {
		Category category = new Category();
		BeanUtils.copyProperties(entry, category);
		category.setAppId(appId);
		// A missing userId is stored as 0.
		category.setUserId(ValueUtils.val(entry.getUserId(), 0L));
		LocalDateTime now = LocalDateTime.now();
		if (ValueUtils.val(category.getId()) <= 0L) {
			if (getTypeCategoryName(appId, ValueUtils.val(category.getType()), category.getName()) > 0L) {
				throw new IllegalArgumentException("此分类已经存在");
			}
			category.setSort(1);
			category.setCreateTime(now);
			category.setUpdateTime(now);
			category.setUuid(IdWorker.getIdStr());
			category.setShow(YesOrNoEnum.YES.getValue());
			category.setEnabled(EnableEnum.ENABLED.getValue());
			category.setAudit(AuditStateEnum.APPROVED.getValue());
		} else {
			// Any show value other than YES is passed on to descendants as NO.
			boolean show = YesOrNoEnum.YES.getValue() == ValueUtils.val(category.getShow());
			updateShowByPid(appId, category.getId(), show ? YesOrNoEnum.YES : YesOrNoEnum.NO);
			category.setUpdateTime(now);
		}
		// Example: parent 12 whose path is "3/" gives "3/12/". A parent that is missing or belongs
		// to another app gives "", which makes this a root. Only this row's path is recomputed
		// here.
		category.setPath(getPathByParentId(appId, category.getParentId()));
		return categoryService.saveOrUpdate(category);
	}

	@Override
	public CategoryView queryViewById(long appId, long id) {
		Category one = categoryService.getById(id);
		// A row that belongs to another app comes back as null, the same as a missing id.
		return Optional.ofNullable(one)
				.filter(e -> appId == e.getAppId())
				.map(this::toCategoryView)
				.orElse(null);
	}

	@Override
	public List<CategoryView> queryViewByIds(long appId, List<Long> ids) {
		// Rows of other apps are dropped, so the result can be shorter than ids and is not
		// guaranteed to follow their order.
		List<Category> list = ListUtils.emptyIfNull(categoryService.listByIds(ids))
				.stream()
				.filter(e -> appId == e.getAppId())
				.collect(Collectors.toList());
		return toCategoryViews(list);
	}

	@Override
	public List<CategoryView> queryViewTree(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
		List<CategoryView> list = queryViewList(appId, type, platforms);
		return TreeFunction.tree(list);
	}

	@Override
	public List<CategoryView> queryViewList(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
		LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
		List<Integer> platformIds = PlatformEnum.Opt.INSTANCE().toValues(platforms);
		wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
				.eq(Category::getShow, YesOrNoEnum.YES.getValue())
				.eq(Category::getAudit, AuditStateEnum.APPROVED.getValue())
				.eq(Category::getAppId, appId)
				.eq(Category::getType, type.getValue());
		if (CollectionUtils.isNotEmpty(platformIds)) {
			wp.in(Category::getPlatform, platformIds);
		}
		List<Category> list = categoryService.list(wp);
		return toCategoryViews(list);
	}

	@Override
	public Pagination<CategoryView> queryViewList(long appId, CategoryQuery query, int page, int size) {
		LambdaQueryWrapper<Category> wp = toQueryWrapper(appId, query);
		// Row total, page and size are copied from the entity page, so only the items change type.
		Pagination<Category> pagination = categoryService.selectPagination(PaginationPlus.page(page, size), wp);
		List<Category> categories = PaginationPlus.items(pagination);
		return new Pagination<>(
				toCategoryViews(categories),
				pagination.getRowTotal(),
				pagination.getPage(),
				pagination.getSize());
	}

	@Override
	public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
		// A null or empty list fails with IllegalArgumentException. Ids are not checked against
		// any app, and ids that match nothing still return true.
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Category> list = categoryService.listByIds(ids);
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(e -> {
				e.setEnabled(enabled.getValue());
				e.setUpdateTime(LocalDateTime.now());
			});
			return categoryService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public boolean updateShowByPid(long appId, long parentId, YesOrNoEnum showEum) {
		// The entity has only show set, so it is the only value this update carries to the
		// matching rows.
		Category category = new Category();
		category.setShow(showEum.getValue());
		LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
		// Matching "id/" at the start of path or "/id/" anywhere hits all descendants at every depth,
		// not only direct children. The slashes keep 12 from matching 112.
		wp.eq(Category::getAppId, appId).and(w -> w.likeRight(Category::getPath, parentId + "/").or().like(Category::getPath, "/" + parentId + "/"));
		return categoryService.update(category, wp);
	}

	@Override
	public List<CategoryView> queryChildListByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
		LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
		wp
				.eq(Category::getAppId, appId)
				.eq(Category::getParentId, parentId)
				.eq(Category::getType, type.getValue());
		if (CollectionUtils.isNotEmpty(platforms)) {
			wp.in(Category::getPlatform, PlatformEnum.Opt.INSTANCE().toValues(platforms));
		}
		List<Category> list = categoryService.list(wp);
		return toCategoryViews(list);
	}

	@Override
	public List<CategoryView> queryChildTreeByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
		// The list holds only one level, so the tree is built from those children alone.
		List<CategoryView> list = queryChildListByParentId(appId, parentId, type, platforms);
		return TreeFunction.tree(list);
	}

	protected String getPathByParentId(long appId, long parentId) {
		Category category = categoryService.getById(parentId);
		if (Objects.nonNull(category) && appId == category.getAppId()) {
			return category.getPath() + parentId + "/";
		}
		return "";
	}

	/**
	 * Counts rows with exactly this name in the same app and type. A result above zero blocks an
	 * insert in updateCategory.
	 */
	protected long getTypeCategoryName(long appId, Integer type, String name) {
		LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
		wp
				.eq(Category::getAppId, appId)
				.eq(Category::getName, name)
				.eq(Category::getType, type);
		return categoryService.count(wp);
	}

	protected LambdaQueryWrapper<Category> toQueryWrapper(long appId, CategoryQuery query) {
		// The caller's query object is changed: its appId is overwritten, so the app condition
		// below applies whenever appId is positive.
		query.setAppId(appId);
		LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
		wp.eq(Category::getType, query.getType());
		if (CollectionUtils.size(query.getCategoryIds()) > 0) {
			wp.in(Category::getId, query.getCategoryIds());
		}
		if (ValueUtils.val(query.getAppId()) > 0L) {
			wp.eq(Category::getAppId, query.getAppId());
		}
		if (ValueUtils.val(query.getUserId()) > 0L) {
			wp.eq(Category::getUserId, query.getUserId());
		}
		// audit and show filter only for positive values, so 0 or a missing value means any.
		if (ValueUtils.val(query.getAudit()) > 0) {
			wp.eq(Category::getAudit, query.getAudit());
		}
		if (ValueUtils.val(query.getShow()) > 0) {
			wp.eq(Category::getShow, query.getShow());
		}
		if (CollectionUtils.isNotEmpty(query.getPlatform())) {
			wp.in(Category::getPlatform, query.getPlatform());
		}
		if (StringUtils.isNotBlank(query.getName())) {
			wp.like(Category::getName, query.getName());
		}
		// Highest sort comes first, and equal sorts are ordered by ascending id so page boundaries
		// stay stable.
		wp.orderByDesc(Category::getSort);
		wp.orderByAsc(Category::getId);
		return wp;
	}

	protected List<CategoryView> toCategoryViews(List<Category> coll) {
		// Null rows are skipped, and each view gets the matching properties of its entity.
		return ListUtils.emptyIfNull(coll)
				.stream()
				.filter(Objects::nonNull)
				.map(e -> {
					CategoryView view = new CategoryView();
					BeanUtils.copyProperties(e, view);
					return view;
				}).collect(Collectors.toList());
	}

	protected CategoryView toCategoryView(Category one) {
		// A null entity yields null, because the null row is filtered out before mapping.
		return toCategoryViews(Lists.newArrayList(one))
				.stream()
				.findFirst()
				.orElse(null);
	}
}
