/*
 * Manages templates scoped to an application ID: saving them, switching the enabled and online
 * flags in bulk, and reading them as views. Reads keep only rows whose app ID equals the given
 * appId, and a save rejects changing a row owned by another app. The params list is joined into
 * one string on save and split back into a list in toTempletViews, which every read passes
 * through.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.dennisit.vplus.data.enums.common.SyntaxType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.TempletEntry;
import com.prilelor.boxes.iface.model.query.TempletQuery;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.prilelor.boxes.iface.space.TempletIFace;
import com.prilelor.boxes.mould.nebula.entity.Templet;
import com.prilelor.boxes.mould.nebula.service.ITempletService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 *@Description: 模板接口实现
 */
@Slf4j
@Lazy
@Service
public class TempletIFacetImpl implements TempletIFace {

    /**
     * Reads and writes Templet rows.
     */
    @Autowired
    private ITempletService templetService;

    @Override
    public boolean updateTemplet(long appId, TempletEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        if(ValueUtils.val(entry.getId()) > 0L) {
            Templet exist = templetService.getById(entry.getId());
            // An ID that points to another app's row fails. An ID with no row passes and is then
            // handed to saveOrUpdate.
            Preconditions.checkArgument(Objects.isNull(exist) || appId == exist.getAppId(), "参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        Templet templet = new Templet();
        BeanUtils.copyProperties(entry, templet);
        // The appId argument overrides any app ID copied from the entry, so a save always lands
        // under the caller's app.
        templet.setAppId(appId);
        templet.setUpdateTime(now);
        templet.setParams(JoiningUtils.joinList(entry.getParams()));
        // New templates get FreeMarker syntax, a fresh uuid, create time and the enabled flag.
        // Updates keep the syntax and flags copied from the entry.
        if(ValueUtils.val(templet.getId()) <= 0L) {
            templet.setSyntax(SyntaxType.FREEMARKER.getValue());
            templet.setCreateTime(now);
            templet.setUuid(IdWorker.getIdStr());;
            templet.setCreateTime(now);
            templet.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return templetService.saveOrUpdate(templet);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty list is rejected. If no rows match, true is returned without a write. Each row
        // gets its own update timestamp.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Templet> list = templetService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return Boolean.TRUE;
        }
        list.forEach(e->{
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return templetService.updateBatchById(list);
    }

    @Override
    public boolean updateOnlineByIds(List<Long> ids, YesOrNoEnum online) {
        // Works like updateEnableByIds but sets the online flag instead.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Templet> list = templetService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return Boolean.TRUE;
        }
        list.forEach(e->{
            e.setOnline(online.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return templetService.updateBatchById(list);
    }

    @Override
    public TempletView queryTempletViewById(long appId, long id) {
        Templet one = templetService.getById(id);
        // Returns null both when the row is missing and when it belongs to another app.
        return Optional.ofNullable(one)
                .filter(e->appId == e.getAppId())
                .map(this::toTempletView)
                .orElse(null);
    }

    @Override
    public List<TempletView> queryTempletViewByIds(long appId, List<Long> ids) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Rows from other apps and IDs with no row are dropped silently, so the result can be
        // shorter than ids.
        List<Templet> list = ListUtils.emptyIfNull(templetService.listByIds(ids)).stream()
                .filter(e->appId == e.getAppId())
                .collect(Collectors.toList());
        return toTempletViews(list);
    }

    @Override
    public Pagination<TempletView> queryTempletViewList(long appId, TempletQuery query, int page, int size) {
        LambdaQueryWrapper<Templet> wp = toQueryWrapper(appId, query);
        Pagination<Templet> pagination = templetService.selectPagination(PaginationPlus.page(page, size), wp);
        // An empty page returns Pagination.empty(), so the caller gets no row total or page echo.
        if(Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())) {
            List<Templet> list =  pagination.getItems();
            return new Pagination<TempletView>(toTempletViews(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
        }
        return Pagination.empty();
    }

    /**
     * The caller's query is changed by having its app ID set, and the query must not be null. Rows
     * are limited to the app and to enabled templates.
     */
    private LambdaQueryWrapper<Templet> toQueryWrapper(long appId, TempletQuery query){
        query.setAppId(appId);
        LambdaQueryWrapper<Templet> wp = Wrappers.lambdaQuery();
        wp.eq(Templet::getAppId, appId)
            .eq(Templet::getEnabled, EnableEnum.ENABLED.getValue());
        if($.val(query.getId()) > 0){
            wp.eq(Templet::getId, query.getId());
        }
        if($.val(query.getUserId()) > 0){
            wp.eq(Templet::getUserId, query.getUserId());
        }
        if($.isNotEmpty(query.getType())){
            // Matches any of the listed types.
            wp.in(Templet::getType, query.getType());
        }
        if($.isNotBlank(query.getTitle())){
            // MyBatis-Plus likeLeft puts the wildcard on the left, so this matches titles ending
            // with the given text.
            wp.likeLeft(Templet::getTitle, query.getTitle());
        }
        // Only a positive online value filters; zero or below leaves the online flag
        // unconstrained.
        if($.val(query.getOnline()) > 0){
            wp.eq(Templet::getOnline, query.getOnline());
        }
        wp.orderByDesc(Templet::getSort);
        wp.orderByAsc(Templet::getId);
        return wp;
    }

    /**
     * Wraps a single row in a list so the same conversion as the list path is used.
     */
    protected TempletView toTempletView(final Templet one){
        return toTempletViews(Lists.newArrayList(one)).stream()
                .findFirst()
                .orElse(null);
    }

    protected List<TempletView> toTempletViews(List<Templet> coll){
        return ListUtils.emptyIfNull(coll).stream().map(e->{
            TempletView view = new TempletView();
            $.copyProperties(e, view);
            // Splits the stored joined string back into a list; a blank params string is not
            // converted here.
            if(StringUtils.isNotBlank(e.getParams())){
                view.setParams(JoiningUtils.asStringList(e.getParams()));
            }
            return view;
        }).collect(Collectors.toList());
    }
}
