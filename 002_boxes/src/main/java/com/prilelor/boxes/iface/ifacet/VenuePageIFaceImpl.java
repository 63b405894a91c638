/*
 * Saves, enables or disables, and looks up venue page records, in the same shape as the brick
 * service but with a lighter save. updateVenuePage needs only a non-null entry with a name and
 * does no uniqueness check. It fills creation fields for new records before calling saveOrUpdate.
 * Reads go through dataTemplate. The paged query selects enabled entities with the wrapper from
 * toQueryWrapper, then loads views for their distinct ids while keeping the entity page's totals.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.VenuePageEntry;
import com.prilelor.boxes.iface.model.query.VenuePageQuery;
import com.prilelor.boxes.iface.model.view.VenuePageView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.iface.venue.VenuePageIFace;
import com.prilelor.boxes.mould.venue.entity.VenuePage;
import com.prilelor.boxes.mould.venue.service.IVenuePageService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 场馆页面
 */
@Service
public class VenuePageIFaceImpl implements VenuePageIFace {
    private static final Logger log = LoggerFactory.getLogger(VenuePageIFaceImpl.class);
    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private IVenuePageService venuePageService;

    @Override
    public boolean updateVenuePage(VenuePageEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");
        LocalDateTime now = LocalDateTime.now();
        VenuePage one = new VenuePage();
        BeanUtils.copyProperties(entry, one);
        // An id at or below zero marks a new record, which gets a fresh IdWorker string id, a
        // creation time, the enabled flag and sort 1. This method sets no update time on either
        // path.
        if ($.val(one.getId()) <= 0) {
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
            one.setSort(1);
        }
        return venuePageService.saveOrUpdate(one);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Empty ids fail fast. Unmatched ids are skipped, and if none match the call returns true
        // with nothing written.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<VenuePage> list = venuePageService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return venuePageService.updateBatchById(list);
    }


    @Override
    public VenuePageView queryFullView(long id) {
        return dataTemplate.getVenuePageView(id);
    }

    @Override
    public List<VenuePageView> queryFullView(List<Long> ids) {
        return dataTemplate.getVenuePageView(ids);
    }

    @Override
    public Pagination<VenuePageView> queryFullView(VenuePageQuery query, int page, int size) {
        LambdaQueryWrapper<VenuePage> wp = toQueryWrapper(query);
        Pagination<VenuePage> pagination = venuePageService.selectPagination(PaginationPlus.page(page, size), wp);
        List<VenuePage> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, VenuePage::getId);
        // rowTotal, page and size are taken from the entity page, so they describe the filtered
        // row count rather than the length of the view list.
        return new Pagination<>(queryFullView(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<VenuePage> toQueryWrapper(VenuePageQuery query) {
        LambdaQueryWrapper<VenuePage> wp = Wrappers.<VenuePage>lambdaQuery();
        // Only enabled rows are ever listed, even when the query is null.
        wp.eq(VenuePage::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (StringUtils.isNotBlank(query.getName())) {
                wp.like(VenuePage::getName, query.getName());
            }
            // A positive appId is matched with in on that single value, which behaves as equality.
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.in(VenuePage::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(VenuePage::getId, query.getId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(VenuePage::getUserId, query.getUserId());
            }
            // The state filter matches any of the listed values. An empty or null list adds no
            // condition.
            if (CollectionUtils.isNotEmpty(query.getState())) {
                wp.in(VenuePage::getState, query.getState());
            }
        }
        // Sort descending, then id ascending as a tiebreaker, so rows with equal sort values come
        // back in id order across pages.
        wp.orderByDesc(VenuePage::getSort);
        wp.orderByAsc(VenuePage::getId);
        return wp;
    }

}
