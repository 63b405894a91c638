/*
 * Stores and reads treaty records for one app id through ITreatyService. updateTreaty copies a
 * TreatyView onto a Treaty entity, rejects an existing id owned by another app, fills defaults for
 * new rows and saves or updates the entity. Reads fetch rows filtered by app id and id list, then
 * copy each one onto a new TreatyView.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.TreatyView;
import com.prilelor.boxes.iface.space.TreatyFace;
import com.prilelor.boxes.mould.nebula.entity.Treaty;
import com.prilelor.boxes.mould.nebula.service.ITreatyService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Slf4j
@Service
public class TreatyFaceImpl implements TreatyFace {
    @Autowired
    private ITreatyService treatyService;

    @Override
    public boolean updateTreaty(long appId, TreatyView entry) {
        // Unlike the plate and topic writers, this method has no title check; only a null entry is
        // rejected.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");

        Treaty treaty = new Treaty();
        LocalDateTime now = LocalDateTime.now();

        BeanUtils.copyProperties(entry, treaty);
        // Edit guard: a positive id stored under a different app id fails with
        // IllegalArgumentException.
        if (ValueUtils.val(treaty.getId()) > 0) {
            Treaty exist = this.treatyService.getById(treaty.getId());
            Preconditions.checkArgument(Objects.isNull(exist) || Objects.equals(exist.getAppId(), appId), "参数错误");
        }
        treaty.setAppId(appId);
        treaty.setUpdateTime(now);
        // A non-positive id means a new treaty, which gets a uuid from IdWorker, a creation time
        // and the ENABLED state.
        if (ValueUtils.val(treaty.getId()) <= 0) {
            treaty.setCreateTime(now);
            treaty.setUuid(IdWorker.getIdStr());
            treaty.setCreateTime(now);
            treaty.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return this.treatyService.saveOrUpdate(treaty);
    }

    @Override
    public TreatyView queryViewById(long appId, long id) {
        // Reuses the batch query with a one-element list; when the id is missing or belongs to
        // another app, that list comes back empty.
        List<TreatyView> list = queryViewByIds(appId, Lists.newArrayList(id));
        return MoreStream.getFirst(list);
    }

    @Override
    public List<TreatyView> queryViewByIds(long appId, List<Long> ids) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        QueryWrapper<Treaty> wp = new QueryWrapper<>();
        // Both conditions apply, so ids that belong to other apps are dropped from the result
        // rather than rejected.
        wp.lambda().eq(Treaty::getAppId, appId).in(Treaty::getId, ids);
        List<Treaty> list = this.treatyService.list(wp);
        return toTreatyView(list);
    }

    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<Treaty> list = this.treatyService.listByIds(ids);
        // Only rows whose app id equals appId get the new enabled value and timestamp.
        ListUtils.emptyIfNull(list).stream().filter(e -> appId == e.getAppId()).forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.treatyService.updateBatchById(list);
    }

    private TreatyView toTreatyView(Treaty one) {
        return toTreatyView(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

    private List<TreatyView> toTreatyView(List<Treaty> coll) {
        // A null list maps to an empty result; each row is copied property by property onto a
        // fresh view.
        return ListUtils.emptyIfNull(coll).stream().map(x -> {
            TreatyView view = new TreatyView();
            $.copyProperties(x, view);
            return view;
        }).collect(Collectors.toList());
    }
}
