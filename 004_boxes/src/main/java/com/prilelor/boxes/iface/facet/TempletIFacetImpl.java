/*
 * Stores and reads templates per application using only ITempletService. Entries are copied onto
 * Templet rows, and the params list is joined into one stored value on write and split back in
 * toTempletViews on read. Reads by id drop rows that belong to another app. Paged listing builds
 * filters from TempletQuery and orders results by sort, then id, both descending. The batch enable
 * and online-state updates load rows by id, stamp them, and write them back.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.TempletEntry;
import com.prilelor.boxes.iface.model.query.TempletQuery;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.prilelor.boxes.iface.server.TempletIFace;
import com.prilelor.boxes.mould.entity.Templet;
import com.prilelor.boxes.mould.service.ITempletService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.enums.SyntaxTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TempletIFacetImpl implements TempletIFace {

    private static final Logger log = LoggerFactory.getLogger(TempletIFacetImpl.class);
    @Autowired
    private ITempletService templetService;

    /**
     * 模板内容(创建和更新操作)
     */
    @Override
    public boolean updateTemplet(long appId, TempletEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();
        Templet one = new Templet();
        BeanUtils.copyProperties(entry, one);
        // Unlike short links, a supplied id must refer to an existing row owned by appId, or the
        // call throws.
        if (ValueUtils.val(one.getId()) > 0) {
            Templet exists = this.templetService.getById(one.getId());
            Preconditions.checkArgument(Objects.nonNull(exists) && Objects.equals(exists.getAppId(), appId), "参数错误");
        }
        one.setAppId(appId);
        one.setUpdateTime(now);
        // Stored joined by JoiningUtils.joinList and split by asStringList in toTempletViews, so
        // the two must stay paired.
        one.setParams(JoiningUtils.joinList(entry.getParams()));
        // New rows default to FREEMARKER syntax, a fresh uuid, a create time and the enabled
        // state. The caller gets only the saveOrUpdate flag, not the row or its id.
        if (ValueUtils.val(one.getId()) <= 0) {
            one.setSyntax(SyntaxTypeEnum.FREEMARKER.getValue());
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return this.templetService.saveOrUpdate(one);
    }

    /**
     * 批量更新启用状态
     */
    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Ids with no row are skipped; if none exist, the method returns true without writing.
        List<Templet> list = this.templetService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.templetService.updateBatchById(list);
    }

    /**
     * 批量更新上下线状态
     */
    @Override
    public boolean updateStateByIds(List<Long> ids, OnlineTypeEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Follows the same load, stamp and batch-write steps as updateEnableByIds, but sets the
        // online state instead.
        List<Templet> list = this.templetService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setState(online.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.templetService.updateBatchById(list);
    }

    /**
     * 根据ID查询模板，仅返回属于该应用的模板
     */
    @Override
    public TempletView queryTempletViewById(long appId, long id) {
        Templet one = this.templetService.getById(id);
        // A row owned by another app yields null, exactly like a missing row.
        return Optional.ofNullable(one).filter(e -> appId == e.getAppId()).map(this::toTempletView).orElse(null);
    }

    /**
     * 根据ID列表查询模板，仅返回属于该应用的模板
     */
    @Override
    public List<TempletView> queryTempletViewByIds(long appId, List<Long> ids) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Empty ids throw, a null service result becomes empty, and rows of other apps are dropped
        // before conversion.
        List<Templet> list = ListUtils.emptyIfNull(this.templetService.listByIds(ids)).stream().filter(e -> appId == e.getAppId()).collect(Collectors.toList());
        return this.toTempletViews(list);
    }

    /**
     * 分页查询模板
     */
    @Override
    public Pagination<TempletView> queryTempletViewList(long appId, TempletQuery query, final int page, final int size) {
        LambdaQueryWrapper<Templet> wp = this.toQueryWrapper(appId, query);
        final Pagination<Templet> pagination = this.templetService.selectPagination(PaginationPlus.page(page, size), wp);
        // A null result or an empty page returns Pagination.empty(), even when rows exist on other
        // pages.
        if (Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())) {
            List<Templet> list = pagination.getItems();
            return new Pagination<>(toTempletViews(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
        }
        return Pagination.empty();
    }

    /**
     * Always limits results to appId and enabled rows. A query appId is ANDed with it, title uses
     * an ends-with match via likeLeft, and state filters only when positive.
     */
    private LambdaQueryWrapper<Templet> toQueryWrapper(long appId, final TempletQuery query) {
        LambdaQueryWrapper<Templet> wp = Wrappers.lambdaQuery();
        wp.eq(Templet::getAppId, appId).eq(Templet::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.eq(Templet::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(Templet::getId, query.getId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(Templet::getUserId, query.getUserId());
            }
            if (CollectionUtils.isNotEmpty(query.getType())) {
                wp.in(Templet::getType, query.getType());
            }
            if ($.isNotBlank(query.getTitle())) {
                wp.likeLeft(Templet::getTitle, query.getTitle());
            }
            if ($.val(query.getState()) > 0) {
                wp.eq(Templet::getState, query.getState());
            }
        }
        wp.orderByDesc(Templet::getSort);
        // id breaks ties between equal sort values, so the page order is stable.
        wp.orderByDesc(Templet::getId);
        return wp;
    }

    /**
     * Reuses the list conversion on a one-element list and returns its single view.
     */
    protected TempletView toTempletView(Templet one) {
        return MoreStream.getFirst(this.toTempletViews(Lists.newArrayList(one)));
    }

    /**
     * A null collection yields an empty list.
     */
    protected List<TempletView> toTempletViews(List<Templet> coll) {
        return ListUtils.emptyIfNull(coll).stream().map(e -> {
            TempletView view = new TempletView();
            BeanUtils.copyProperties(e, view);
            view.setParams(JoiningUtils.asStringList(e.getParams()));
            return view;
        }).collect(Collectors.toList());
    }
}
