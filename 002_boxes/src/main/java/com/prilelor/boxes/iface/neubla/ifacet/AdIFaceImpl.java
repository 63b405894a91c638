/*
 * Manages an app's ad places and the ad entities shown in them: it upserts them, switches their
 * enabled, online and audit flags in bulk, and reads them back as views built by DataTemplate.
 * updateAdPlace saves the place first and then upserts each nested entity through updateAdEntity,
 * stamping it with the saved place's id, so the place must be written before its entities. Reads
 * by id go straight to DataTemplate. The paged list first finds matching AdPlace rows and then
 * rebuilds views for the ids on that page. queryDisplayPlaceView loads a place view and filters
 * its entities concurrently, evaluating each entity's rule through RuleIFace against the caller's
 * context.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.neubla.iface.AdIFace;
import com.prilelor.boxes.iface.neubla.model.entry.AdEntityEntry;
import com.prilelor.boxes.iface.neubla.model.entry.AdPlaceEntry;
import com.prilelor.boxes.iface.neubla.model.query.AdPlaceQuery;
import com.prilelor.boxes.iface.neubla.model.view.AdEntityView;
import com.prilelor.boxes.iface.neubla.model.view.AdPlaceView;
import com.prilelor.boxes.iface.server.RuleIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.AdEntity;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;
import com.prilelor.boxes.mould.nebula.service.IAdEntityService;
import com.prilelor.boxes.mould.nebula.service.IAdPlaceService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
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
public class AdIFaceImpl implements AdIFace {
    private static final Logger log = LoggerFactory.getLogger(AdIFaceImpl.class);

    /**
     * Evaluates the per-entity display rules in queryDisplayPlaceView; its result is cast to
     * Boolean.
     */
    @Autowired
    private RuleIFace ruleIFace;

    /**
     * Builds the place and entity views returned by all the query methods.
     */
    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IAdPlaceService adPlaceService;

    @Autowired
    private IAdEntityService adEntityService;

    /**
     * Upserts a place and then its nested entities; the returned flag comes from the place save
     * only, because the entity results are discarded.
     */
    @Override
    public boolean updateAdPlace(long appId, AdPlaceEntry entry) {
        if (Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        AdPlace adPlace = new AdPlace();
        $.copyProperties(entry, adPlace);
        // The priority list and carry object are stored as JSON strings on the row.
        adPlace.setPriority(JSONUtils.toJSON(entry.getPriorityList()));
        adPlace.setCarry(JSONUtils.toJSON(entry.getCarry()));
        adPlace.setAppId(appId);
        adPlace.setUpdateTime(now);
        // A row counts as new when its id value is not positive or no row exists for that id; new
        // rows get a fresh uuid, a create time and the enabled state.
        if (ValueUtils.val(adPlace.getId()) <= 0 || Objects.isNull(adPlaceService.getById(adPlace.getId()))) {
            adPlace.setCreateTime(now);
            adPlace.setUuid(IdWorker.getIdStr());
            adPlace.setCreateTime(now);
            adPlace.setEnabled(EnableEnum.ENABLED.getValue());
        } else {
            AdPlace current = adPlaceService.getById(adPlace.getId());
            // An existing row must belong to the calling app, otherwise Preconditions throws
            // IllegalArgumentException and nothing is saved.
            Preconditions.checkArgument(Objects.isNull(current) || Objects.equals(current.getAppId(), appId), "参数错误");
        }
        // On insert MyBatis-Plus writes the generated id back into adPlace, which the entity loop
        // below relies on.
        boolean isOk = adPlaceService.saveOrUpdate(adPlace);
        // Each nested entity is bound to this place by id and then goes through the same
        // new-or-existing and app-ownership checks as a direct updateAdEntity call.
        ListUtils.emptyIfNull(entry.getEntityList()).forEach(e -> {
            e.setPlaceId($.val(adPlace.getId()));
            updateAdEntity(appId, e);
        });
        return isOk;
    }

    /**
     * Upserts one entity for the app; any appId in the entry is overwritten with the caller's, and
     * carry is stored as JSON.
     */
    @Override
    public boolean updateAdEntity(long appId, AdEntityEntry entry) {
        if (Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        AdEntity adEntity = new AdEntity();
        $.copyProperties(entry, adEntity);
        adEntity.setAppId(appId);
        adEntity.setUpdateTime(now);
        adEntity.setCarry(JSONUtils.toJSON(entry.getCarry()));
        if (ValueUtils.val(adEntity.getId()) <= 0 || Objects.isNull(adEntityService.getById(adEntity.getId()))) {
            adEntity.setCreateTime(now);
            adEntity.setUuid(IdWorker.getIdStr());
            adEntity.setCreateTime(now);
            adEntity.setEnabled(EnableEnum.ENABLED.getValue());
        } else {
            AdEntity current = adEntityService.getById(adEntity.getId());
            Preconditions.checkArgument(Objects.isNull(current) || Objects.equals(current.getAppId(), appId), "参数错误");
        }
        return adEntityService.saveOrUpdate(adEntity);
    }

    /**
     * Rows are matched by id only, and ids with no row are skipped; every found row gets the new
     * enabled value and a fresh update time.
     */
    @Override
    public boolean updateAdPlaceEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<AdPlace> list = adPlaceService.listByIds(ids);
        ListUtils.emptyIfNull(list).forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return adPlaceService.updateBatchById(list);
    }

    @Override
    public boolean updateAdPlaceOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<AdPlace> list = adPlaceService.listByIds(ids);
        // Rows of other apps are dropped, not rejected; for example, with ids [1, 2] where row 2
        // belongs to app 9 and appId is 5, only row 1 is updated.
        list.removeIf(e -> appId != e.getAppId());
        ListUtils.emptyIfNull(list)
                .stream()
                .forEach(e -> {
                    e.setOnline(online.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return adPlaceService.updateBatchById(list);
    }


    @Override
    public boolean updateAdEntityAuditByIds(long appId, List<Long> ids, AuditStateEnum audit) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<AdEntity> list = adEntityService.listByIds(ids);
        list.removeIf(e -> appId != e.getAppId());
        ListUtils.emptyIfNull(list)
                .stream()
                .forEach(e -> {
                    e.setAudit(audit.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return adEntityService.updateBatchById(list);
    }

    @Override
    public boolean updateAdEntityOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<AdEntity> list = adEntityService.listByIds(ids);
        list.removeIf(e -> appId != e.getAppId());
        ListUtils.emptyIfNull(list)
                .stream()
                .forEach(e -> {
                    e.setOnline(online.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return adEntityService.updateBatchById(list);
    }

    @Override
    public boolean updateAdEntityEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<AdEntity> list = adEntityService.listByIds(ids);
        // When none of the ids exist, it returns true without touching the database.
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return adEntityService.updateBatchById(list);
        }
        return true;
    }

    @Override
    public AdPlaceView queryPlaceViewById(long appId, long id) {
        return dataTemplate.getAdPlaceView(appId, id);
    }

    @Override
    public List<AdPlaceView> queryPlaceViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getAdPlaceView(appId, ids);
    }

    /**
     * The page counters and total come from the AdPlace query, while the items are views rebuilt
     * from the distinct ids found on that page.
     */
    @Override
    public Pagination<AdPlaceView> queryPlaceViewList(long appId, AdPlaceQuery query, int page, int size) {
        LambdaQueryWrapper<AdPlace> wp = toQueryWrapper(appId, query);
        Pagination<AdPlace> pagination = adPlaceService.selectPagination(PaginationPlus.page(page, size), wp);
        List<AdPlace> placeList = PaginationPlus.items(pagination);
        List<Long> datumIdList = MoreStream.toListWithDistinct(placeList, AdPlace::getId);
        return new Pagination<>(queryPlaceViewByIds(appId, datumIdList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public AdEntityView queryEntityViewById(long appId, long id) {
        return dataTemplate.getAdEntityView(appId, id);
    }

    @Override
    public List<AdEntityView> queryEntityViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getAdEntityView(appId, ids);
    }

    @Override
    public AdPlaceView queryDisplayPlaceView(long appId, long id, Map<String, Object> ruleContext) {
        AdPlaceView placeView = queryPlaceViewById(appId, id);
        if (Objects.nonNull(placeView) && CollectionUtils.isNotEmpty(placeView.getEntityList())) {
            List<CompletableFuture<AdEntityView>> entityListFuture = placeView.getEntityList().stream().map(e -> {
                // Each check runs on the common ForkJoin pool because no executor is given; a
                // rejected entity yields null and is filtered out below.
                return CompletableFuture.supplyAsync(() -> {
                    if (ValueUtils.val(e.getRuleId()) > 0) {
                        boolean isAllow = (Boolean) ruleIFace.ruleExecute(appId, e.getRuleId(), ruleContext);
                        if (isAllow) {
                            return e;
                        }
                    } else {
                        return e;
                    }
                    return null;
                });
            }).collect(Collectors.toList());
            try {
                // Waits for every check to finish; exceptionally keeps one failed check from
                // making this wait throw.
                CompletableFuture.allOf(entityListFuture.toArray(new CompletableFuture[0])).exceptionally(ex -> null).get();
                // Reads each result separately so that a failed check is logged and its entity
                // dropped while the others are kept in their original order.
                List<AdEntityView> resultList = entityListFuture.stream().map(e -> {
                    try {
                        return e.get();
                    } catch (Exception ex) {
                        log.error(ex.getLocalizedMessage(), ex);
                    }
                    return null;
                }).filter(Objects::nonNull).collect(Collectors.toList());
                placeView.setEntityList(resultList);
            } catch (Exception e) {
                // When this block fails, the view is returned with its entity list unfiltered.
                log.error(e.getLocalizedMessage(), e);
            }
        }
        return placeView;
    }

    /**
     * Writes appId into the query object and always limits results to the app's enabled places;
     * the id, type list and online filters apply only when they are set or positive.
     */
    private LambdaQueryWrapper<AdPlace> toQueryWrapper(long appId, AdPlaceQuery query) {
        query.setAppId(appId);
        LambdaQueryWrapper<AdPlace> wp = Wrappers.lambdaQuery();
        wp.eq(AdPlace::getAppId, appId);
        wp.eq(AdPlace::getEnabled, EnableEnum.ENABLED.getValue());
        if ($.val(query.getId()) > 0) {
            wp.eq(AdPlace::getId, query.getId());
        }
        if ($.isNotEmpty(query.getType())) {
            wp.in(AdPlace::getType, query.getType());
        }
        if ($.val(query.getOnline()) > 0) {
            wp.eq(AdPlace::getOnline, query.getOnline());
        }
        // Sorting by sort descending with id as the tiebreaker keeps the page order stable between
        // places that share a sort value.
        wp.orderByDesc(AdPlace::getSort);
        wp.orderByAsc(AdPlace::getId);
        return wp;
    }

}
