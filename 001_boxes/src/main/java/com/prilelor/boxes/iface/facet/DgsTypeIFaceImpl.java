/*
 * Keeps type records together with their field lists. updateType saves the type first, then stamps
 * each field entry with the saved id and name and hands the list to DgsFieldIFace. View reads
 * start the type lookup asynchronously through DgsTypeTrunkApi, load fields by entity id in the
 * meantime, and merge the two per type id. Paged listing builds a filter, takes the page and
 * totals from IDgsTypeService, reloads full views by id and restores page order.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.DgsFieldEntry;
import com.prilelor.boxes.iface.model.entry.DgsTypeEntry;
import com.prilelor.boxes.iface.model.query.DgsTypeQuery;
import com.prilelor.boxes.iface.model.view.DgsFieldView;
import com.prilelor.boxes.iface.model.view.DgsTypeView;
import com.prilelor.boxes.iface.server.DgsFieldIFace;
import com.prilelor.boxes.iface.server.DgsTypeIFace;
import com.prilelor.boxes.mould.entity.DgsType;
import com.prilelor.boxes.mould.fetcher.async.DgsTypeTrunkApi;
import com.prilelor.boxes.mould.service.IDgsTypeService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Lazy
@Service
public class DgsTypeIFaceImpl implements DgsTypeIFace {

    private static final Logger log = LoggerFactory.getLogger(DgsTypeIFaceImpl.class);

    @Autowired
    private DgsFieldIFace dgsFieldIFace;

    @Autowired
    private IDgsTypeService dgsTypeService;

    @Autowired
    private DgsTypeTrunkApi dgsTypeTrunkApi;

    /**
     * The type save and the field update run inside one Spring transaction, so a runtime exception
     * from either step rolls back the whole call.
     */
    @Transactional
    @Override
    public boolean updateType(DgsTypeEntry entry) {
        // A null entry, a non-positive type or a blank name throws IllegalArgumentException before
        // any write.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(ValueUtils.val(entry.getType()) > 0, "实体类型缺失");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "实体名缺失");

        LocalDateTime now = LocalDateTime.now();

        DgsType one = new DgsType();
        BeanUtils.copyProperties(entry, one);

        one.setUpdateTime(now);
        // A non-positive id marks a new record, which gets a generated uuid, a create time, sort 1
        // and the enabled flag. Existing records keep whatever values were copied from the entry.
        if (ValueUtils.val(one.getId()) <= 0) {
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // For an insert, saveOrUpdate writes the generated id back into one. The field loop below
        // reads that id.
        dgsTypeService.saveOrUpdate(one);

        // The loop changes the entry's own field objects, so the list passed to updateFields
        // carries the new entity id and name.
        List<DgsFieldEntry> fieldList = ListUtils.emptyIfNull(entry.getFieldList());
        fieldList.forEach(e -> {
            e.setEntityId(one.getId());
            e.setEntityName(one.getName());
        });
        dgsFieldIFace.updateFields(entry.getFieldList());

        // Returns true whenever no exception is thrown, whatever saveOrUpdate reported.
        return true;
    }

    @Override
    public DgsTypeView queryViewById(long id) {
        // A non-positive id returns null without any lookup.
        if (id <= 0) {
            return null;
        }
        List<DgsTypeView> typeList = queryViewByIds(Lists.newArrayList(id));

        return MoreStream.getFirst(typeList);
    }

    @Override
    public List<DgsTypeView> queryViewByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        List<DgsTypeView> typeList = Lists.newArrayList();

        try {

            // The type lookup runs asynchronously while the field lookup runs on this thread.
            // get() below waits for the types.
            CompletableFuture<Map<Long, DgsType>> idEntityFuture = dgsTypeTrunkApi.selectMapByIds(ids);
            Map<Long, List<DgsFieldView>> entityFields = dgsFieldIFace.queryViewByEntityIds(ids);

            Map<Long, DgsType> idEntity  = idEntityFuture.get();

            // If no type is found, the result is empty even when fields exist for the ids.
            if (MapUtils.isEmpty(idEntity)) {
                return Lists.newArrayList();
            }

            // Result order follows the map's iteration, not the order of ids. A type with no
            // fields gets whatever entityFields.get returns for it.
            idEntity.forEach((k, v) -> {
                List<DgsFieldView> dgsFieldList = entityFields.get(k);
                DgsTypeView typeView = new DgsTypeView();

                BeanUtils.copyProperties(v ,typeView);
                typeView.setFieldList(dgsFieldList);

                typeList.add(typeView);
            });
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error(e.getLocalizedMessage(), e);
        }

        return typeList;
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Null or empty ids, or a null flag, return false without touching the store.
        if (CollectionUtils.isEmpty(ids) || Objects.isNull(enabled)) {
            return false;
        }
        List<DgsType> list = dgsTypeService.listByIds(ids);
        // When none of the ids exist, the call counts as done and returns true.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return dgsTypeService.updateBatchById(list);
    }

    @Override
    public Pagination<DgsTypeView> queryViewList(DgsTypeQuery query, int page, int size) {
        LambdaQueryWrapper<DgsType> wp = toQueryWrapper(query);

        Pagination<DgsType> pagination = dgsTypeService.selectPagination(PaginationPlus.page(page, size), wp);
        List<DgsType> queryList = PaginationPlus.items(pagination);
        // The page metadata comes from this query, but the items are loaded again by id. They are
        // then put back into the page order set by the sort below.
        List<Long> idList = MoreStream.toListWithDistinct(queryList, DgsType::getId);
        List<DgsTypeView> viewList = queryViewByIds(idList);
        // Example: idList [9, 4, 7] gives indexes 9→0, 4→1, 7→2, so the views end up ordered 9, 4,
        // 7 whatever order they came back in.
        viewList.sort(Comparator.comparingInt(v -> idList.indexOf(v.getId())));

        // The row total and page numbers come from the filtered query, not from the reloaded
        // views.
        return new Pagination<>(viewList, pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<DgsType> toQueryWrapper(DgsTypeQuery query) {
        LambdaQueryWrapper<DgsType> wp = Wrappers.lambdaQuery();

        // With no query or a non-positive enabled value, only enabled rows are listed. A positive
        // value is applied as its own filter further down.
        if (Objects.isNull(query) || ValueUtils.val(query.getEnabled()) <= 0) {
            wp.eq(DgsType::getEnabled, EnableEnum.ENABLED.getValue());
        }

        if (Objects.nonNull(query)) {

            if (StringUtils.isNotBlank(query.getName())) {
                // MyBatis-Plus like wraps the value in wildcards on both sides, so this is a
                // substring match.
                wp.like(DgsType::getName, query.getName());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(DgsType::getId, query.getId());
            }
            if (ValueUtils.val(query.getType()) > 0) {
                wp.eq(DgsType::getType, query.getType());
            }
            if (StringUtils.isNotBlank(query.getIntroduce())) {
                wp.like(DgsType::getIntroduce, query.getIntroduce());
            }
            if (ValueUtils.val(query.getEnabled()) > 0) {
                wp.eq(DgsType::getEnabled, query.getEnabled());
            }
        }

        // Rows are sorted by ascending sort value. Rows with the same sort value come in
        // descending id order.
        wp.orderByAsc(DgsType::getSort);
        wp.orderByDesc(DgsType::getId);

        return wp;
    }
}
