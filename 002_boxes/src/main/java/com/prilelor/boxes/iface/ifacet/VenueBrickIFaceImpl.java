/*
 * Saves, enables or disables, and looks up venue brick records. updateVenueBrick checks the entry,
 * rejects a name held by another record, and writes through venueBrickService, filling creation
 * fields only for new records. Reads go through dataTemplate. The paged query first selects
 * matching entities with the wrapper from toQueryWrapper, then turns their distinct ids into views
 * while keeping the entity page's totals.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.VenueBrickEntry;
import com.prilelor.boxes.iface.model.query.VenueBrickQuery;
import com.prilelor.boxes.iface.model.view.VenueBrickView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.iface.venue.VenueBrickIFace;
import com.prilelor.boxes.mould.venue.entity.VenueBrick;
import com.prilelor.boxes.mould.venue.service.IVenueBrickService;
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
 * @description 场馆素材
 */
@Service
public class VenueBrickIFaceImpl implements VenueBrickIFace {
    private static final Logger log = LoggerFactory.getLogger(VenueBrickIFaceImpl.class);
    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private IVenueBrickService venueBrickService;

    @Override
    public boolean updateVenueBrick(VenueBrickEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getCode()), "Code为空");

        LambdaQueryWrapper<VenueBrick> wp = Wrappers.<VenueBrick>lambdaQuery();
        wp.eq(VenueBrick::getName, entry.getName());
        VenueBrick query = venueBrickService.getOne(wp);
        // The name must be unique across records. Given an existing row with id 5 named A, an
        // entry named A is rejected with id 0 or id 7. It passes with id 5 because it updates that
        // same row.
        if (Objects.nonNull(query) && (0 == entry.getId() || (entry.getId() > 0 && !query.getId().equals(entry.getId())))) {
            throw new IllegalArgumentException("solution已经存在");
        }
        // One timestamp feeds both the update and the create time, so a new record gets identical
        // values in both.
        LocalDateTime now = LocalDateTime.now();
        VenueBrick one = new VenueBrick();
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        // An id at or below zero marks a new record. It gets a fresh string id from IdWorker, sort
        // 1 and the enabled flag. For an existing record, none of these fields are set here.
        if (ValueUtils.val(one.getId()) <= 0) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return venueBrickService.saveOrUpdate(one);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty id list fails. Ids with no matching row are skipped, and if none match the call
        // returns true without writing. Each found row gets its own now() call, so update times
        // may differ slightly across the batch.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<VenueBrick> list = venueBrickService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return venueBrickService.updateBatchById(list);
    }


    @Override
    public VenueBrickView queryFullView(long id) {
        return dataTemplate.getVenueBrickView(id);
    }

    @Override
    public List<VenueBrickView> queryFullView(List<Long> ids) {
        return dataTemplate.getVenueBrickView(ids);
    }

    @Override
    public Pagination<VenueBrickView> queryFullView(VenueBrickQuery query, int page, int size) {
        LambdaQueryWrapper<VenueBrick> wp = toQueryWrapper(query);
        // Totals and page numbers come from this entity query, not from the view list built below.
        Pagination<VenueBrick> pagination = venueBrickService.selectPagination(PaginationPlus.page(page, size), wp);
        List<VenueBrick> queryList = PaginationPlus.items(pagination);
        // Distinct ids keep a repeated row from loading the same view twice.
        List<Long> idList = MoreStream.toListWithDistinct(queryList, VenueBrick::getId);
        return new Pagination<>(queryFullView(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Results are always limited to enabled rows, even when the query is null. Each other filter
     * applies only when its value is set.
     */
    private LambdaQueryWrapper<VenueBrick> toQueryWrapper(VenueBrickQuery query) {
        LambdaQueryWrapper<VenueBrick> wp = Wrappers.<VenueBrick>lambdaQuery();
        wp.eq(VenueBrick::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (StringUtils.isNotBlank(query.getName())) {
                // like matches the name anywhere in the field, so hall finds main hall 2.
                wp.like(VenueBrick::getName, query.getName());
            }
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.in(VenueBrick::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(VenueBrick::getId, query.getId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(VenueBrick::getUserId, query.getUserId());
            }
            if (CollectionUtils.isNotEmpty(query.getState())) {
                wp.in(VenueBrick::getState, query.getState());
            }
        }
        // Higher sort comes first, then lower id, which keeps paging stable when sorts tie. For
        // example, rows (sort 3, id 9), (sort 3, id 4) and (sort 1, id 2) come out in the order 4,
        // 9, 2.
        wp.orderByDesc(VenueBrick::getSort);
        wp.orderByAsc(VenueBrick::getId);
        return wp;
    }


}
