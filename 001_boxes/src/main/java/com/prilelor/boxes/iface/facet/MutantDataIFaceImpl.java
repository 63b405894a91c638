/*
 * Manages mutant data records and the fields that belong to them. Writes go directly through
 * IMutantDataService and IMutantFieldService. Single and batch view reads instead call named
 * DgsQueryIFace templates and parse the JSON they return into MutantDataView. updateMutantData
 * must save the record before building fields, because every field is stamped with the record's id
 * and app id. The four argument groups are then merged into one list and synced against the stored
 * fields. Paged listing takes ids and totals from a filtered query, then loads the views for those
 * ids through the batch template.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.MutantDataEntry;
import com.prilelor.boxes.iface.model.entry.MutantFieldEntry;
import com.prilelor.boxes.iface.model.query.MutantDataQuery;
import com.prilelor.boxes.iface.model.view.MutantDataView;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.MutantDataIFace;
import com.prilelor.boxes.mould.entity.MutantData;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.service.IMutantDataService;
import com.prilelor.boxes.mould.service.IMutantFieldService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.mutant.MutantPropertyType;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class MutantDataIFaceImpl implements MutantDataIFace {

    private static final Logger log = LoggerFactory.getLogger(MutantDataIFaceImpl.class);

    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    @Autowired
    private IMutantDataService mutantDataService;

    @Autowired
    private IMutantFieldService mutantFieldService;

    @Override
    public boolean updateMutantData(MutantDataEntry entry) {
        // A null entry, a blank name, either resolver blank or either mapping type blank throws
        // IllegalArgumentException before any write.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");

        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getInputResolver())
                && StringUtils.isNotBlank(entry.getOutputResolver()), "解析器不能为空");

        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getInputType())
                && StringUtils.isNotBlank(entry.getOutputType()), "映射方式不能为空");

        MutantData mutantData = new MutantData();
        LocalDateTime now = LocalDateTime.now();
        BeanUtils.copyProperties(entry, mutantData);

        mutantData.setUpdateTime(now);
        // A non-positive id means a new record. It gets a uuid, a create time and sort 1, and it
        // starts offline and enabled.
        if (ValueUtils.val(mutantData.getId()) <= 0) {
            mutantData.setCreateTime(now);
            mutantData.setUuid(IdWorker.getIdStr());

            mutantData.setCreateTime(now);
            mutantData.setSort(1);
            mutantData.setState(OnlineTypeEnum.OFFLINE.getValue());
            mutantData.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // For an insert, saveOrUpdate writes the generated id into mutantData. The dataId read
        // just below depends on that.
        mutantDataService.saveOrUpdate(mutantData);

        // Both values are read after the save, so fields of a new record point at its generated
        // id.
        long appId = ValueUtils.val(mutantData.getAppId());
        long dataId = ValueUtils.val(mutantData.getId());

        List<MutantField> fieldList = Lists.newArrayList();

        // The four groups share one field table. Each is tagged with its MutantPropertyType value,
        // which is how they are told apart when read back.
        List<MutantField> internals = toMutantFields(appId, dataId, MutantPropertyType.INTERNAL.getValue(), entry.getInternalArgs());
        List<MutantField> constants = toMutantFields(appId, dataId, MutantPropertyType.CONSTANT.getValue(), entry.getConstantArgs());

        List<MutantField> inputField = toMutantFields(appId, dataId, MutantPropertyType.ARG_INPUT.getValue(), entry.getInputMapList());
        List<MutantField> outputField = toMutantFields(appId, dataId, MutantPropertyType.ARG_OUTPUT.getValue(), entry.getOutputMapList());

        if (CollectionUtils.isNotEmpty(internals)) {
            fieldList.addAll(internals);
        }
        if (CollectionUtils.isNotEmpty(constants)) {
            fieldList.addAll(constants);
        }
        if (CollectionUtils.isNotEmpty(inputField)) {
            fieldList.addAll(inputField);
        }
        if (CollectionUtils.isNotEmpty(outputField)) {
            fieldList.addAll(outputField);
        }
        // When all four groups are empty, the field sync is skipped, so the fields already stored
        // for this record stay as they are.
        if (CollectionUtils.isNotEmpty(fieldList)) {
            updateFieldsByDataId(dataId, fieldList);
        }

        // Returns true whenever no exception is thrown, whatever the saves reported.
        return true;
    }

    // Removes stored fields no longer present in the list, then saves the rest
    private boolean updateFieldsByDataId(long dataId, List<MutantField> list) {

        // An empty list returns true without reading or changing stored fields.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        // Loads every stored field for this data id. A non-positive id yields none, so all
        // incoming fields count as new.
        List<MutantField> sourceFields = getFieldsByDataId(dataId);
        List<Long> sourceIds = MoreStream.toListWithDistinct(sourceFields, MutantField::getId);
        if (CollectionUtils.isEmpty(sourceIds)) {
            mutantFieldService.saveOrUpdateBatch(list);
        }
        // Only incoming fields with a positive id can match stored rows. New fields have no id yet
        // and are left out here.
        List<Long> currentIds = list.stream().filter(e -> ValueUtils.val(e.getId()) > 0).map(MutantField::getId).distinct().collect(Collectors.toList());
        // Example: stored ids [11, 12, 13] and incoming ids [12, 13] give removeIds [11], so field
        // 11 is deleted.
        Collection<Long> removeIds = CollectionUtils.removeAll(sourceIds, currentIds);
        if (CollectionUtils.isNotEmpty(removeIds)) {
            mutantFieldService.removeByIds(removeIds);
        }
        // New fields and fields whose id was not removed are kept. In the example, 12, 13 and any
        // new fields are saved or updated.
        List<MutantField> targetFields = list.stream().filter(e -> ValueUtils.val(e.getId()) <= 0 || !removeIds.contains(ValueUtils.val(e.getId()))).collect(Collectors.toList());
        return mutantFieldService.saveOrUpdateBatch(targetFields);
    }

    /**
     * Turns the entries of one group into field entities tagged with the app id, the data id and
     * the given property type. A null group yields an empty list.
     */
    private List<MutantField> toMutantFields(long appId, long dataId, int propertyType, List<MutantFieldEntry> constantArgs) {

        // One timestamp is taken for the whole group, so all new fields in it share the same
        // create time.
        LocalDateTime now = LocalDateTime.now();

        return ListUtils.emptyIfNull(constantArgs).stream().map(e -> {
            MutantField field = new MutantField();

            BeanUtils.copyProperties(e, field);
            field.setAppId(appId);
            field.setDataId(dataId);
            field.setProperty(propertyType);

            // Only fields without a positive id get a uuid, a create time, sort 1 and the enabled
            // flag. Existing fields keep the values copied from their entry.
            if (ValueUtils.val(field.getId()) <= 0) {
                field.setCreateTime(now);
                field.setUuid(IdWorker.getIdStr());
                field.setCreateTime(now);
                field.setSort(1);
                field.setEnabled(EnableEnum.ENABLED.getValue());
            }
            return field;
        }).collect(Collectors.toList());
    }


    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty or null id list throws IllegalArgumentException rather than returning false.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<MutantData> list = mutantDataService.listByIds(ids);
        // When none of the ids exist, nothing is written and true is returned.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return mutantDataService.updateBatchById(list);
    }

    @Override
    public boolean updateStateByIds(List<Long> ids, OnlineTypeEnum online) {
        // Same flow as updateEnableByIds, but it changes the online state instead of the enabled
        // flag.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<MutantData> list = mutantDataService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setState(online.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return mutantDataService.updateBatchById(list);
    }

    @Override
    public MutantDataView queryViewById(long id) {
        // A non-positive id returns null without calling the template.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> immutableMap = ImmutableMap.of("id", id);
        // The record is read through the named query template with id as its only variable. The
        // returned JSON is parsed straight into the view.
        String json = dgsQueryIFace.queryTemplate("getMutantDataById", immutableMap);
        return JSONUtils.fromJSON(json, MutantDataView.class);
    }

    @Override
    public List<MutantDataView> queryViewByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> immutableMap = ImmutableMap.of("ids", ids);
        String json = dgsQueryIFace.queryTemplate("getMutantDataByIds", immutableMap);

        // The JSON is parsed as a list of views. A null list becomes empty, and null elements are
        // dropped.
        List<MutantDataView> list = JSONUtils.fromJSON(json, List.class, MutantDataView.class);
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public Pagination<MutantDataView> queryViewList(MutantDataQuery query, int page, int size) {
        LambdaQueryWrapper<MutantData> wp = toQueryWrapper(query);

        Pagination<MutantData> pagination = mutantDataService.selectPagination(PaginationPlus.page(page, size), wp);

        List<MutantData> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, MutantData::getId);

        // The items come back in the order the batch template returns them. They are not put back
        // into page order here.
        return new Pagination<>(queryViewByIds(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<MutantData> toQueryWrapper(MutantDataQuery query) {
        LambdaQueryWrapper<MutantData> wp = Wrappers.lambdaQuery();

        // Only enabled rows are ever listed. No query value can widen this filter.
        wp.eq(MutantData::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {

            if (StringUtils.isNotBlank(query.getName())) {
                wp.like(MutantData::getName, query.getName());
            }
            if (StringUtils.isNotBlank(query.getCode())) {
                wp.eq(MutantData::getCode, query.getCode());
            }
            if (ValueUtils.val(query.getAppId()) > 0) {
                // An in-filter with a single app id matches the same rows as an equality on it.
                wp.in(MutantData::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(MutantData::getId, query.getId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(MutantData::getUserId, query.getUserId());
            }
            if (ValueUtils.val(query.getServeId()) > 0) {
                wp.eq(MutantData::getServeId, query.getServeId());
            }
            if (StringUtils.isNotBlank(query.getServeType())) {
                wp.eq(MutantData::getServeType, query.getServeType());
            }
            if (StringUtils.isNotBlank(query.getInputResolver())) {
                wp.eq(MutantData::getInputResolver, query.getInputResolver());
            }
            if (StringUtils.isNotBlank(query.getOutputResolver())) {
                wp.eq(MutantData::getOutputResolver, query.getOutputResolver());
            }
            if (StringUtils.isNotBlank(query.getInputType())) {
                wp.eq(MutantData::getInputType, query.getInputType());
            }
            if (StringUtils.isNotBlank(query.getOutputType())) {
                wp.eq(MutantData::getOutputType, query.getOutputType());
            }
            // A state filter is added only for positive values. Zero or null leaves every state in
            // the result.
            if (ValueUtils.val(query.getState()) > 0) {
                wp.eq(MutantData::getState, query.getState());
            }
        }
        // Rows are sorted by ascending sort value. Rows with the same sort value come in
        // descending id order.
        wp.orderByAsc(MutantData::getSort);
        wp.orderByDesc(MutantData::getId);

        return wp;
    }

    private List<MutantField> getFieldsByDataId(long dataId) {
        // A non-positive data id returns an empty list without querying.
        if (dataId <= 0) {
            return Lists.newArrayList();
        }
        LambdaQueryWrapper<MutantField> wp = Wrappers.lambdaQuery();
        wp.eq(MutantField::getDataId, dataId);

        // Returns every field row stored for the data id, with no enabled filter and no filter by
        // property type.
        return mutantFieldService.list(wp);
    }
}
