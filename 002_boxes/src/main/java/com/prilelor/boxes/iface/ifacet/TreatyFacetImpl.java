/*
 * Stores and reads treaty records for one application, using the injected ITreatyService for all
 * database access. A save copies a view into a new entity, stamps the app id and update time, and
 * either starts a new record or checks that the stored row belongs to the same app. A read matches
 * on both app id and id. An enable-state change loads rows by id, keeps only this app's rows and
 * writes them back in one batch.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.view.TreatyView;
import com.prilelor.boxes.iface.space.TreatyFacet;
import com.prilelor.boxes.mould.nebula.entity.Treaty;
import com.prilelor.boxes.mould.nebula.service.ITreatyService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TreatyFacetImpl implements TreatyFacet {
    private static final Logger log = LoggerFactory.getLogger(TreatyFacetImpl.class);

    @Autowired
    private ITreatyService treatyService;

    @Override
    public boolean updateTreaty(long appId, TreatyView entry) {
        // Guava's check throws IllegalArgumentException on a null entry before anything is copied
        // or saved.
        Preconditions.checkArgument(entry != null, "参数不能为空");
        Treaty treaty = new Treaty();
        LocalDateTime now = LocalDateTime.now();
        $.copyProperties(entry, treaty);
        // The app id is set after the copy, so it replaces whatever app id the view carried.
        treaty.setAppId(appId);
        treaty.setUpdateTime(now);
        // An id of zero or below, or no id, marks a new record, which gets a fresh uuid, a create
        // time and the enabled state.
        if ($.val(treaty.getId()) <= 0L) {
            treaty.setCreateTime(now);
            treaty.setUuid(IdWorker.getIdStr());
            treaty.setCreateTime(now);
            treaty.setEnabled(EnableEnum.ENABLED.getValue());
        } else {
            // If the stored row has another app id, nothing is written and false is returned. For
            // example, app 7 saving id 42 stored under app 9 gets false. If no row is found, the
            // save still goes ahead.
            Treaty existing = treatyService.getById(treaty.getId());
            if (existing != null && appId != existing.getAppId()) {
                return false;
            }
        }
        // MyBatis-Plus saveOrUpdate inserts or updates by primary key, and its boolean result is
        // returned unchanged.
        return treatyService.saveOrUpdate(treaty);
    }

    @Override
    public TreatyView selectViewById(long appId, long id) {
        QueryWrapper<Treaty> wp = new QueryWrapper();
        // Because the filter includes the app id, another app's row with this id gives null, the
        // same as a missing row.
        wp.lambda().eq(Treaty::getAppId, appId).eq(Treaty::getId, id);
        List<Treaty> list = treatyService.list(wp);
        // Only the first matching row is copied into a fresh view. An empty or null list gives
        // null.
        return ListUtils.emptyIfNull(list).stream().findFirst().map(x -> {
            TreatyView view = new TreatyView();
            $.copyProperties(x, view);
            return view;
        }).orElse(null);
    }

    @Override
    public boolean updateEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled) {
        // Rows are loaded by id alone, so the list can hold rows of any app.
        List<Treaty> list = treatyService.listByIds(ids);
        // Only rows of this app are changed and written back. Other apps' rows are left untouched.
        List<Treaty> owned = ListUtils.emptyIfNull(list).stream().filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        owned.forEach(e -> {
            e.setEnabled(enabled.getValue());
            // Each row calls now() on its own, so timestamps within one batch can differ slightly.
            e.setUpdateTime(LocalDateTime.now());
        });
        return treatyService.updateBatchById(owned);
    }
}
