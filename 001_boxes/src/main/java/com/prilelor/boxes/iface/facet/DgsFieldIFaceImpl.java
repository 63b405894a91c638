/*
 * Saves field definitions one at a time or in batch, and reads them back as DgsFieldView objects
 * joined to the fetch view that each field's fetch id points to. A field's FetchMapping is stored
 * as JSON in fetchRule and parsed again when the field is read. Reads by entity id start with an
 * asynchronous lookup in DgsFieldTrunkApi and then fetch all referenced fetch views in one batched
 * call to DgsFetchIFace. Every list read keeps only enabled fields and sorts them by sort in
 * ascending order. A single-id read returns the field whatever its enabled state.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.model.FetchMapping;
import com.prilelor.boxes.iface.model.entry.DgsFieldEntry;
import com.prilelor.boxes.iface.model.view.DgsFetchView;
import com.prilelor.boxes.iface.model.view.DgsFieldView;
import com.prilelor.boxes.iface.server.DgsFetchIFace;
import com.prilelor.boxes.iface.server.DgsFieldIFace;
import com.prilelor.boxes.mould.entity.DgsField;
import com.prilelor.boxes.mould.fetcher.async.DgsFieldTrunkApi;
import com.prilelor.boxes.mould.service.IDgsFieldService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.spring.boxes.dollar.ValueUtils.val;

@Slf4j
@Lazy
@Service
public class DgsFieldIFaceImpl implements DgsFieldIFace {

    /**
     * Resolves fetch ids into fetch views; the other file in this document implements
     * DgsFetchIFace.
     */
    @Autowired
    private DgsFetchIFace dgsFetchIFace;
    @Autowired
    private IDgsFieldService dgsFieldService;
    /**
     * Returns a CompletableFuture of entity id mapped to that entity's field rows.
     */
    @Autowired
    private DgsFieldTrunkApi dgsFieldTrunkApi;

    @Override
    public boolean updateField(DgsFieldEntry entry) {
        // Throws IllegalArgumentException before any conversion when the entry is invalid.
        this.fieldArgumentValid(entry);

        LocalDateTime now = LocalDateTime.now();
        DgsField one = new DgsField();
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        // fetchRule is written here only when a mapping is given.
        if (Objects.nonNull(entry.getFetchMapping())) {
            one.setFetchRule(JSONUtils.toJSON(entry.getFetchMapping()));
        }
        // The uuid, create time, sort of 1 and enabled flag are set only for rows whose id is not
        // positive.
        if (val(one.getId()) <= 0) {
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }

        return dgsFieldService.saveOrUpdate(one);
    }

    /**
     * The type id and type name are both required, and so are the entity id and entity name. The
     * first check that fails throws IllegalArgumentException.
     */
    private void fieldArgumentValid(DgsFieldEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(val(entry.getTypeId()) > 0, "属性类型缺失");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getTypeName()), "属性类型缺失");
        Preconditions.checkArgument(val(entry.getEntityId()) > 0, "实体类型缺失");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getEntityName()), "实体类型缺失");
    }

    @Override
    public boolean updateFields(List<DgsFieldEntry> entryList) {
        if (CollectionUtils.isEmpty(entryList)) {
            return false;
        }
        // Every entry is validated before any is converted, so one invalid entry stops the whole
        // batch and nothing is saved.
        entryList.forEach(this::fieldArgumentValid);

        // The whole batch shares one update time.
        LocalDateTime now = LocalDateTime.now();
        List<DgsField> list = Lists.newArrayListWithCapacity(entryList.size());
        entryList.forEach(e -> {
            DgsField one = new DgsField();
            BeanUtils.copyProperties(e, one);
            one.setUpdateTime(now);
            if (Objects.nonNull(e.getFetchMapping())) {
                one.setFetchRule(JSONUtils.toJSON(e.getFetchMapping()));
            }
            if (val(one.getId()) <= 0) {
                one.setUuid(IdWorker.getIdStr());
                one.setCreateTime(now);
                one.setSort(1);
                one.setEnabled(EnableEnum.ENABLED.getValue());
            }

            list.add(one);
        });

        return dgsFieldService.saveOrUpdateBatch(list);
    }

    @Override
    public DgsFieldView queryViewById(long id) {
        if (id <= 0) {
            return null;
        }

        DgsField dgsField = dgsFieldService.getById(id);
        if (Objects.isNull(dgsField)) {
            return null;
        }

        // DgsFetchIFace returns null for a non-positive or unknown fetch id. In that case the map
        // stays empty and fieldFetch is not set.
        DgsFetchView fetchView = dgsFetchIFace.queryViewById(dgsField.getFetchId());
        Map<Long, DgsFetchView> fetchMap = Maps.newHashMap();
        // the field may have no fetch or point to a missing one
        if (Objects.nonNull(fetchView)) {
            fetchMap.put(fetchView.getId(), fetchView);
        }
        // This single-row path does not filter by enabled or sort, unlike the list conversion.
        return this.toFieldView(dgsField, fetchMap);
    }

    @Override
    public List<DgsFieldView> queryViewByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }

        List<DgsField> fieldList = dgsFieldService.listByIds(ids);
        if (CollectionUtils.isEmpty(fieldList)) {
            return Lists.newArrayList();
        }

        // All fetch ids of the loaded fields are resolved in one call, not one lookup per field.
        List<Long> fetchIds = MoreStream.toListWithDistinct(fieldList, DgsField::getFetchId);
        List<DgsFetchView> fetchViews = dgsFetchIFace.queryViewByIds(fetchIds);
        // The map is keyed by fetch view id, and toFieldView looks each field's fetchId up in it.
        Map<Long, DgsFetchView> fetchMap = MoreStream.toMap(fetchViews, DgsFetchView::getId, Function.identity());
        // Disabled fields are dropped, so the result can be shorter than ids.
        return this.toFieldView(fieldList, fetchMap);
    }

    @Override
    public Map<Long, List<DgsFieldView>> queryViewByEntityIds(List<Long> entityIds) {
        if (CollectionUtils.isEmpty(entityIds)) {
            return Maps.newHashMap();
        }
        Map<Long, List<DgsFieldView>> listMap = Maps.newHashMap();

        try {
            // Returns an empty map for an empty id list and for an empty lookup result.
            CompletableFuture<Map<Long, List<DgsField>>> entityFieldsFuture =
                    dgsFieldTrunkApi.selectFieldMapByEntityIds(entityIds);
            // Blocks until the async lookup finishes. Any failure is caught below, logged and
            // rethrown as an unchecked exception.
            Map<Long, List<DgsField>> entityFields = entityFieldsFuture.get();
            if (MapUtils.isEmpty(entityFields)) {
                return Maps.newHashMap();
            }

            // Ids are gathered across all entities, and duplicates are kept; for example, two
            // entities whose fields use fetch 5 give [5, 5].
            List<Long> fetchIds = getFetchIdList(entityFields);
            List<DgsFetchView> fetchList = dgsFetchIFace.queryViewByIds(fetchIds);
            Map<Long, DgsFetchView> fetchMap = MoreStream.toMap(fetchList, DgsFetchView::getId, Function.identity());

            // Every entity key returned by the lookup gets its own list. An entity whose fields
            // are all disabled maps to an empty list.
            entityFields.forEach((k, v) -> {
                listMap.put(k, this.toFieldView(v, fetchMap));
            });
        } catch (Exception e) {
            // get() clears the interrupt flag when it throws InterruptedException, so the flag is
            // set again before the exception is wrapped.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error(e.getLocalizedMessage(), e);
            throw new IllegalStateException(e);
        }

        return listMap;
    }

    /**
     * Same rules as the fetch version: returns false for empty ids or a null flag, and true when
     * no row matches.
     */
    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        if (CollectionUtils.isEmpty(ids) || Objects.isNull(enabled)) {
            return false;
        }

        List<DgsField> list = dgsFieldService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return dgsFieldService.updateBatchById(list);
    }

    /**
     * fieldFetch is looked up by val of the fetch id and stays null when the map has no entry for
     * it. fetchMapping is parsed from fetchRule only when fetchRule is not blank.
     */
    private DgsFieldView toFieldView(DgsField dgsField, Map<Long, DgsFetchView> fetchMap) {
        if (Objects.isNull(dgsField)) {
            return null;
        }
        DgsFieldView view = new DgsFieldView();
        BeanUtils.copyProperties(dgsField, view);
        if (MapUtils.isNotEmpty(fetchMap)) {
            view.setFieldFetch(fetchMap.get(val(view.getFetchId())));
        }
        if (StringUtils.isNotBlank(dgsField.getFetchRule())) {
            view.setFetchMapping(JSONUtils.fromJSON(dgsField.getFetchRule(), FetchMapping.class));
        }

        return view;
    }

    /**
     * Drops nulls, converts each row, keeps only views whose enabled value equals ENABLED, and
     * sorts them by sort in ascending order. For example, enabled sorts 3 and 1 plus a disabled
     * sort 2 give [1, 3].
     */
    private List<DgsFieldView> toFieldView(List<DgsField> coll, Map<Long, DgsFetchView> fetchMap) {
        return ListUtils.emptyIfNull(coll).stream()
                .filter(Objects::nonNull).map(e -> this.toFieldView(e, fetchMap))
                .filter(Objects::nonNull)
                .filter(e -> EnableEnum.ENABLED.getValue().equals(e.getEnabled()))
                .sorted(Comparator.comparing(DgsFieldView::getSort))
                .collect(Collectors.toList());
    }

    /**
     * Flattens the fields of every entity and keeps only fetch ids that val reads as positive, so
     * fields with no fetch are skipped. For example, fetch ids 5 and 0 under one entity and 5
     * under another give [5, 5].
     */
    private List<Long> getFetchIdList(Map<Long, List<DgsField>> entityFields) {
        List<Long> fetchIds = Lists.newArrayList();
        MapUtils.emptyIfNull(entityFields).values().stream()
                .filter(CollectionUtils::isNotEmpty)
                .forEach(x -> {
                    x.forEach(y -> {
                        if (val(y.getFetchId()) > 0) {
                            fetchIds.add(y.getFetchId());
                        }
                    });
                });


        return fetchIds;
    }

}
