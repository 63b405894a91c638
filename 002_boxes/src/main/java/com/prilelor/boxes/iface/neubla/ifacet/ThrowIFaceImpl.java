/*
 * Manages 投放 records (Throw) and the data packages (ThrowData) attached to them, always scoped by
 * the caller's appId. Edits check that a stored row belongs to the caller's app before saving;
 * batch state changes drop other apps' rows; reads filter them out or return null. updateThrowData
 * stores a generic payload as JSON content, and the typed readers parse that content back into the
 * caller's class. queryThrowDataViewList first loads the parent Throw and requires it to be of
 * DATA type before paging its enabled data rows.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.ThrowIFace;
import com.prilelor.boxes.iface.neubla.model.entry.ThrowDataEntry;
import com.prilelor.boxes.iface.neubla.model.entry.ThrowEntry;
import com.prilelor.boxes.iface.neubla.model.query.ThrowQuery;
import com.prilelor.boxes.iface.neubla.model.view.ThrowDataView;
import com.prilelor.boxes.iface.neubla.model.view.ThrowView;
import com.prilelor.boxes.mould.nebula.entity.Throw;
import com.prilelor.boxes.mould.nebula.entity.ThrowData;
import com.prilelor.boxes.mould.nebula.service.IThrowDataService;
import com.prilelor.boxes.mould.nebula.service.IThrowService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.ThrowTypeEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 投放
 */
@Service
public class ThrowIFaceImpl implements ThrowIFace {
    private static final Logger log = LoggerFactory.getLogger(ThrowIFaceImpl.class);

    /**
     * Storage for Throw rows, used for lookups, saves, batch updates and pages.
     */
    @Autowired
    private IThrowService throwService;

    /**
     * Storage for ThrowData rows, the payload packages that belong to a Throw through throwId.
     */
    @Autowired
    private IThrowDataService throwDataService;


    /**
     * 更新投放
     *
     * @param appId 服务Id
     * @param entry 投放
     */
    @Override
    public boolean updateThrow(long appId, ThrowEntry entry) {
        // Guava throws IllegalArgumentException for a null entry before any work is done.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();

        Throw one = new Throw();
        BeanUtils.copyProperties(entry, one);
        one.setAppId(appId);
        one.setUpdateTime(now);
        // carry is not copied as an object; it is replaced by its JSON text, set after the bean
        // copy so the serialized form wins.
        one.setCarry(JSONUtils.toJSON(entry.getCarry()));

        // These type checks run before any lookup, so an invalid entry throws even for an id that
        // another app owns. For example, throwType PUSH with templetId 0 throws "推送模板为空".
        if (ThrowTypeEnum.PUSH.getValue().equals(one.getThrowType()) && ValueUtils.val(one.getTempletId()) <= 0) {
            throw new IllegalArgumentException("推送模板为空");
        }
        if (ThrowTypeEnum.DATA.getValue().equals(one.getThrowType()) && ValueUtils.val(one.getDataType()) <= 0) {
            throw new IllegalArgumentException("数据类型为空");
        }

        // A row stored under another app makes the method return false without saving. A positive
        // id is read here and again in the insert check below.
        if (ValueUtils.val(one.getId()) > 0) {
            Throw exist = throwService.getById(one.getId());
            if (Objects.nonNull(exist) && appId != exist.getAppId()) {
                return false;
            }
        }

        // New records, and a positive id with no stored row, get a uuid and enabled. Unlike pushes,
        // no sort default is set here.
        if (ValueUtils.val(one.getId()) <= 0 || Objects.isNull(throwService.getById(one.getId()))) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // saveOrUpdate inserts or updates depending on the id and whether a row exists.
        return throwService.saveOrUpdate(one);
    }

    /**
     * 更新投放包
     *
     * @param appId 服务Id
     * @param entry 投放
     */
    @Override
    public <T> boolean updateThrowData(long appId, ThrowDataEntry<T> entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();

        ThrowData one = new ThrowData();
        BeanUtils.copyProperties(entry, one);
        one.setAppId(appId);
        one.setUpdateTime(now);
        // The generic payload is stored as JSON text in content; the typed readers parse it back
        // with the Class given by the caller.
        one.setContent(JSONUtils.toJSON(entry.getData()));

        // The same ownership rule as updateThrow: another app's row returns false and nothing is
        // written.
        if (ValueUtils.val(one.getId()) > 0) {
            ThrowData exist = throwDataService.getById(one.getId());
            if (Objects.nonNull(exist) && appId != exist.getAppId()) {
                return false;
            }
        }

        // Inserts, including a positive id with no stored row, get a fresh uuid, a creation time
        // and the enabled state.
        if (ValueUtils.val(one.getId()) <= 0 || Objects.isNull(throwDataService.getById(one.getId()))) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return throwDataService.saveOrUpdate(one);
    }

    /**
     * 更新投放状态
     *
     * @param appId   服务Id
     * @param ids     投放
     * @param enabled 状态
     */
    @Override
    public boolean updateThrowStateByIds(long appId, List<Long> ids, EnableEnum enabled) {
        // There is no guard on ids here. When nothing is found the method returns false, whereas
        // the push batch methods return true in that case.
        List<Throw> list = throwService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        // Rows owned by another app are dropped, so the batch update leaves them alone.
        list.removeIf(e -> appId != e.getAppId());
        list.stream()
                .forEach(e -> {
                    // Each kept row gets the new enabled value and its own LocalDateTime.now() as
                    // its update time.
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return throwService.updateBatchById(list);
    }

    /**
     * 更新投放包状态
     *
     * @param appId   服务Id
     * @param ids     投放
     * @param enabled 状态
     */
    @Override
    public boolean updateThrowDataStateByIds(long appId, List<Long> ids, EnableEnum enabled) {
        // Same flow as updateThrowStateByIds, applied to data packages: false when nothing is
        // found, and other apps' rows are dropped before the batch update.
        List<ThrowData> list = throwDataService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        list.removeIf(e -> appId != e.getAppId());
        list.stream()
                .forEach(e -> {
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return throwDataService.updateBatchById(list);
    }

    /**
     * 投放Id
     *
     * @param appId 服务Id
     * @param id    Id
     */
    @Override
    public ThrowView queryThrowViewById(long appId, long id) {
        Throw one = throwService.getById(id);
        // Null both for a missing row and for a row owned by another app.
        return Optional.ofNullable(one).filter(e -> appId == e.getAppId()).map(this::toThrowView).orElse(null);
    }

    /**
     * 投放Id
     *
     * @param appId 服务Id
     * @param id    Id
     */
    @Override
    public <T> ThrowDataView<T> queryThrowViewById(long appId, long id, Class<T> clazz) {
        ThrowData one = throwDataService.getById(id);
        // The row is checked against appId before its content is parsed into clazz.
        return Optional.ofNullable(one).filter(e -> appId == e.getAppId()).map(e -> this.toThrowDataView(e, clazz)).orElse(null);
    }

    /**
     * 投放Id
     *
     * @param appId 服务Id
     * @param ids   Id
     */
    @Override
    public List<ThrowView> queryThrowViewByIds(long appId, List<Long> ids) {
        // emptyIfNull guards a null result, and ids from other apps are silently left out.
        List<Throw> list = ListUtils.emptyIfNull(throwService.listByIds(ids))
                .stream()
                .filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        return this.toThrowViews(list);
    }

    /**
     * 投放Id
     *
     * @param appId 服务Id
     * @param ids   Id
     */
    @Override
    public <T> List<ThrowDataView<T>> queryThrowViewByIds(long appId, List<Long> ids, Class<T> clazz) {
        List<ThrowData> list = ListUtils.emptyIfNull(throwDataService.listByIds(ids))
                .stream()
                .filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        return this.toThrowDataViews(list, clazz);
    }

    /**
     * 分页查询
     *
     * @param appId 服务Id
     * @param page  当前页
     * @param size  每页数量
     */
    @Override
    public Pagination<ThrowView> queryThrowViewList(long appId, ThrowQuery query, int page, int size) {
        LambdaQueryWrapper<Throw> wp = this.toQueryWrapper(appId, query);
        Pagination<Throw> pagination = throwService.selectPagination(PaginationPlus.page(page, size), wp);

        // PaginationPlus.items extracts the page's rows for conversion, and the totals and page
        // numbers are carried over from storage.
        List<Throw> list = PaginationPlus.items(pagination);
        return new Pagination<>(this.toThrowViews(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * 分页查询
     *
     * @param appId 服务Id
     * @param page  当前页
     * @param size  每页数量
     */
    @Override
    public <T> Pagination<ThrowDataView<T>> queryThrowDataViewList(long appId, long throwId, int page, int size, Class<T> clazz) {
        // The parent lookup applies the app filter, so a throwId owned by another app is rejected
        // with the same error as a missing one or one that is not of DATA type.
        ThrowView throwView = this.queryThrowViewById(appId, throwId);
        if (Objects.isNull(throwView) || !Objects.equals(ThrowTypeEnum.DATA.getValue(), throwView.getThrowType())) {
            throw new IllegalArgumentException("无效数据投放包");
        }

        // Only enabled data rows of this app and this throw are paged; disabled packages never
        // appear.
        LambdaQueryWrapper<ThrowData> wp = Wrappers.lambdaQuery();
        wp.eq(ThrowData::getAppId, appId)
                .eq(ThrowData::getThrowId, throwId)
                .eq(ThrowData::getEnabled, EnableEnum.ENABLED.getValue());

        Pagination<ThrowData> pagination = throwDataService.selectPagination(PaginationPlus.page(page, size), wp);
        List<ThrowData> dataList = PaginationPlus.items(pagination);
        return new Pagination<>(this.toThrowDataViews(dataList, clazz), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<Throw> toQueryWrapper(long appId, ThrowQuery query) {
        // Writes appId into the caller's query. The appId filter is always applied; id, userId,
        // templetId and enabled are used only when positive, and list fields become IN conditions
        // only when non-empty.
        query.setAppId(appId);
        LambdaQueryWrapper<Throw> wp = Wrappers.lambdaQuery();
        wp.eq(Throw::getAppId, appId);

        if ($.val(query.getId()) > 0) {
            wp.eq(Throw::getId, query.getId());
        }
        if ($.val(query.getUserId()) > 0) {
            wp.eq(Throw::getUserId, query.getUserId());
        }
        if ($.val(query.getTempletId()) > 0) {
            wp.eq(Throw::getTempletId, query.getTempletId());
        }
        if ($.val(query.getEnabled()) > 0) {
            wp.eq(Throw::getEnabled, query.getEnabled());
        }

        if ($.isNotEmpty(query.getThrowType())) {
            wp.in(Throw::getThrowType, query.getThrowType());
        }
        if ($.isNotEmpty(query.getDataType())) {
            wp.in(Throw::getDataType, query.getDataType());
        }
        if ($.isNotEmpty(query.getStatus())) {
            wp.in(Throw::getStatus, query.getStatus());
        }

        // likeLeft matches rows whose title, or introduce below, ends with the given text.
        if ($.isNotBlank(query.getTitle())) {
            wp.likeLeft(Throw::getTitle, query.getTitle());
        }
        if ($.isNotBlank(query.getIntroduce())) {
            wp.likeLeft(Throw::getIntroduce, query.getIntroduce());
        }

        // Higher sort values come first, and ties are broken by ascending id.
        wp.orderByDesc(Throw::getSort);
        wp.orderByAsc(Throw::getId);
        return wp;
    }

    protected ThrowView toThrowView(Throw one) {
        // Reuses the list conversion on a one-element list and returns its only view.
        return this.toThrowViews(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

    protected List<ThrowView> toThrowViews(List<Throw> coll) {
        return ListUtils.emptyIfNull(coll)
                .stream()
                .map(e -> {
                    ThrowView view = new ThrowView();
                    BeanUtils.copyProperties(e, view);
                    return view;
                }).collect(Collectors.toList());
    }

    protected <T> ThrowDataView<T> toThrowDataView(ThrowData one, Class<T> clazz) {
        // Single-row form of toThrowDataViews; the content is parsed into clazz in the same way.
        return this.toThrowDataViews(Lists.newArrayList(one), clazz).stream().findFirst().orElse(null);
    }

    protected <T> List<ThrowDataView<T>> toThrowDataViews(List<ThrowData> coll, Class<T> clazz) {
        return ListUtils.emptyIfNull(coll)
                .stream()
                .map(e -> {
                    ThrowDataView<T> view = new ThrowDataView<>();
                    BeanUtils.copyProperties(e, view);
                    // Blank content leaves data unset rather than passing an empty string to the
                    // JSON parser.
                    if (StringUtils.isNotBlank(e.getContent())) {
                        view.setData(JSONUtils.fromJSON(e.getContent(), clazz));
                    }
                    return view;
                }).collect(Collectors.toList());
    }

}
