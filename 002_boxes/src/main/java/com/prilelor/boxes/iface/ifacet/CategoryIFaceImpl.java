/*
 * Stores and reads categories scoped to an application id through `ICategoryService`. It converts
 * each row to a `CategoryView` by copying properties with `BeanUtils`. `updateCategory` handles
 * both insert and update. A new row gets fixed defaults and a duplicate-name check. An update with
 * a show flag pushes that visibility down to descendants. Each row's `path` is its parent's path
 * plus the parent id and a slash, so the children of 5 get "5/" and the children of 9 under 5 get
 * "5/9/". Descendant lookups match on that text, and the tree variants pass flat lists to
 * `TreeFunction.tree`.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.model.query.CategoryQuery;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.space.CategoryIFace;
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

    /**
     * The only data source here; every read and write in this class goes through it.
     */
    @Autowired
    private ICategoryService categoryService;

    @Override
    public boolean updateCategory(long appId, CategoryEntry entry) {
        // Copies every same-named property from the entry, then overrides appId with the caller's
        // value and turns a null userId into 0.
        Category category = new Category();
        BeanUtils.copyProperties(entry, category);
        category.setAppId(appId);
        category.setUserId(ValueUtils.val(entry.getUserId(), 0L));
        LocalDateTime now = LocalDateTime.now();
        // An id that reads as zero or less through `ValueUtils.val` is treated as a new row;
        // anything else is an update of that id.
        if (ValueUtils.val(category.getId()) <= 0L) {
            //check name
            if (this.getTypeCategoryName(appId, ValueUtils.val(category.getType()), category.getName()) > 0L) {
                throw new IllegalArgumentException("此分类已经存在");
            }
            // These defaults make a new category enabled, shown and approved at once, which are
            // exactly the three flags `queryViewList` filters on.
            category.setSort(1);
            category.setCreateTime(now);
            category.setUpdateTime(now);
            category.setUuid(IdWorker.getIdStr());
            category.setShow(YesOrNoEnum.YES.getValue());
            category.setEnabled(EnableEnum.ENABLED.getValue());
            category.setAudit(AuditStateEnum.APPROVED.getValue());
        } else {
            // Throws when the stored row belongs to another app; a missing row passes this check.
            Category existing = categoryService.getById(category.getId());
            if (Objects.nonNull(existing) && appId != existing.getAppId()) {
                throw new IllegalArgumentException("参数错误");
            }
            if (Objects.nonNull(category.getShow())) {
                // Only the YES value counts as shown; any other non-null value is pushed to
                // descendants as NO.
                boolean show = YesOrNoEnum.YES.getValue() == ValueUtils.val(category.getShow());
                //propagate visibility to all descendants
                this.updateShowByPid(appId, category.getId(), show ? YesOrNoEnum.YES : YesOrNoEnum.NO);
            }
            category.setUpdateTime(now);
        }
        // The path is recomputed on both branches from the current parentId. For example, parent 9
        // with path "5/" yields "5/9/".
        category.setPath(this.getPathByParentId(appId, category.getParentId()));
        return categoryService.saveOrUpdate(category);
    }

    @Override
    public CategoryView queryViewById(long appId, long id) {
        Category one = categoryService.getById(id);
        // Returns null when the id has no row or the row belongs to another app.
        return Optional.ofNullable(one).filter(e -> appId == e.getAppId())
                .map(this::toCategoryView).orElse(null);
    }

    @Override
    public List<CategoryView> queryViewByIds(long appId, List<Long> ids) {
        // A null result from `listByIds` becomes an empty list, and rows of other apps are dropped
        // rather than causing an error.
        List<Category> list = ListUtils.emptyIfNull(categoryService.listByIds(ids))
                .stream().filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        return this.toCategoryViews(list);
    }

    @Override
    public List<CategoryView> queryViewTree(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
        List<CategoryView> list = this.queryViewList(appId, type, platforms);
        // Builds the tree from the same visible-only flat list, so hidden or disabled nodes never
        // appear in it.
        return TreeFunction.tree(list);
    }

    @Override
    public List<CategoryView> queryViewList(long appId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        // An empty platform list adds no platform condition, so all platforms match.
        List<Integer> platformIds = PlatformEnum.Opt.INSTANCE().toValues(platforms);
        // Public listing: only enabled, shown and approved rows of this app and type.
        wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Category::getShow, YesOrNoEnum.YES.getValue())
                .eq(Category::getAudit, AuditStateEnum.APPROVED.getValue())
                .eq(Category::getAppId, appId)
                .eq(Category::getType, type.getValue());
        if (CollectionUtils.isNotEmpty(platformIds)) {
            wp.in(Category::getPlatform, platformIds);
        }
        List<Category> list = categoryService.list(wp);
        return this.toCategoryViews(list);
    }

    @Override
    public Pagination<CategoryView> queryViewList(long appId, CategoryQuery query, int page, int size) {
        // Unlike the unpaged list, this has no fixed enabled or shown filter; only the conditions
        // present in the query apply.
        LambdaQueryWrapper<Category> wp = this.toQueryWrapper(appId, query);
        //query
        Pagination<Category> pagination = categoryService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Category> categories = PaginationPlus.items(pagination);
        // Rebuilds the page with converted items while keeping the total, page and size from the
        // database query.
        return new Pagination<>(this.toCategoryViews(categories), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // A null or empty id list throws `IllegalArgumentException`.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Category> list = categoryService.listByIds(ids);
        // When none of the ids exist, nothing is written and the result is still true.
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
        // Only `show` is set on the template entity, so only that column is the intended change
        // for every matched row.
        Category category = new Category();
        category.setShow(showEum.getValue());
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        // The slash on both sides stops id 9 from matching 19 or 90. "9/" and "9/12/" match the
        // prefix, "5/9/" matches the infix, and "5/19/" matches neither.
        wp.eq(Category::getAppId, appId)
                .and(w -> w.likeRight(Category::getPath, parentId + "/").or().like(Category::getPath, "/" + parentId + "/"));
        return categoryService.update(category, wp);
    }

    @Override
    public List<CategoryView> queryChildListByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
        LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
        // Returns only direct children by parentId, with no enabled, shown or audit filter.
        wp.eq(Category::getAppId, appId)
                .eq(Category::getParentId, parentId)
                .eq(Category::getType, type.getValue());
        if (CollectionUtils.isNotEmpty(platforms)) {
            wp.in(Category::getPlatform, PlatformEnum.Opt.INSTANCE().toValues(platforms));
        }
        List<Category> list = categoryService.list(wp);
        return this.toCategoryViews(list);
    }

    @Override
    public List<CategoryView> queryChildTreeByParentId(long appId, long parentId, CategoryTypeEnum type, List<PlatformEnum> platforms) {
        // The tree is built only from direct children, so it holds one level below parentId.
        List<CategoryView> list = this.queryChildListByParentId(appId, parentId, type, platforms);
        return TreeFunction.tree(list);
    }

    protected String getPathByParentId(long appId, long parentId) {
        Category category = categoryService.getById(parentId);
        // A parent that is missing or belongs to another app yields "", so the row is stored as a
        // root.
        if (Objects.nonNull(category) && appId == category.getAppId()) {
            return category.getPath() + parentId + "/";
        }
        return "";
    }

    protected long getTypeCategoryName(long appId, Integer type, String name) {
        LambdaQueryWrapper<Category> wp = new LambdaQueryWrapper<>();
        wp.eq(Category::getAppId, appId)
                .eq(Category::getName, name)
                .eq(Category::getType, type);
        return categoryService.count(wp);
    }

    protected LambdaQueryWrapper<Category> toQueryWrapper(long appId, CategoryQuery query) {
        // Writes appId into the caller's query object, so the appId condition below applies
        // whenever appId is positive.
        query.setAppId(appId);
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        // Type is always a condition; the other fields add conditions only when set or positive.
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
        // An audit or show value of zero or less means no filter on that column.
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
            // Name matches by substring, not by exact value.
            wp.like(Category::getName, query.getName());
        }
        //sorted
        wp.orderByDesc(Category::getSort);
        wp.orderByAsc(Category::getId);
        return wp;
    }

    protected List<CategoryView> toCategoryViews(List<Category> coll) {
        // A null list gives an empty result, null elements are skipped, and each view receives a
        // property copy by matching names.
        return ListUtils.emptyIfNull(coll).stream().filter(Objects::nonNull)
                .map(e -> {
                    CategoryView view = new CategoryView();
                    BeanUtils.copyProperties(e, view);
                    return view;
                }).collect(Collectors.toList());
    }

    protected CategoryView toCategoryView(Category one) {
        // A null argument is dropped by the non-null filter, so this returns null.
        return toCategoryViews(Lists.newArrayList(one))
                .stream().findFirst().orElse(null);
    }
}
