/*
 * Saves fetch definitions as DgsFetch rows, reads rows back as DgsFetchView objects, and switches
 * their enabled flag in batch. On save, the entry's argument list is stored as a JSON string in
 * the argument column. On read, toFetchView parses that JSON back into a list of FetchArgument and
 * adds a display label for the numeric type. Reads by a single id and by a list of ids both go
 * through the same conversion.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.FetchArgument;
import com.prilelor.boxes.iface.model.entry.DgsFetchEntry;
import com.prilelor.boxes.iface.model.view.DgsFetchView;
import com.prilelor.boxes.iface.server.DgsFetchIFace;
import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.service.IDgsFetchService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.FetchTypeEnum;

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

import static com.spring.boxes.dollar.ValueUtils.val;

@Slf4j
@Lazy
@Service
public class DgsFetchIFaceImpl implements DgsFetchIFace {

    @Autowired
    private IDgsFetchService dgsFetchService;

    @Override
    public boolean updateFetch(DgsFetchEntry entry) {
        // These checks run before anything is copied. A null entry, a type that val does not read
        // as positive, or a blank service makes Guava throw IllegalArgumentException, and nothing
        // is saved.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(val(entry.getType()) > 0, "数据源类型缺失");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getService()), "数据源缺失");

        LocalDateTime now = LocalDateTime.now();
        DgsFetch one = new DgsFetch();
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        // The argument list is stored as JSON text, and toFetchView parses it back with the same
        // JSONUtils helper.
        one.setArgument(JSONUtils.toJSON(entry.getArguments()));
        // The uuid, create time, sort of 1 and enabled flag are filled in only when the copied id
        // is not positive, which marks a new row. Rows that already exist keep whatever the
        // property copy gave them.
        if (val(one.getId()) <= 0) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }

        return dgsFetchService.saveOrUpdate(one);
    }

    @Override
    public DgsFetchView queryViewById(long id) {
        // A non-positive id returns null without a query, and a row that is not found also ends as
        // null through toFetchView.
        if (id <= 0) {
            return null;
        }

        DgsFetch dgsFetch = dgsFetchService.getById(id);
        return this.toFetchView(dgsFetch);
    }

    @Override
    public List<DgsFetchView> queryViewByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }

        List<DgsFetch> list = dgsFetchService.listByIds(ids);
        return this.toFetchView(list);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Returns false for an empty id list or a null flag. Returns true when none of the ids
        // exist, because nothing is left to update; for example, ids [7] with no row 7 gives true.
        if (CollectionUtils.isEmpty(ids) || Objects.isNull(enabled)) {
            return false;
        }

        List<DgsFetch> list = dgsFetchService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return dgsFetchService.updateBatchById(list);
    }

    /**
     * The type label is set only when the type is positive and FetchTypeEnum finds a match for it.
     * Otherwise typeName keeps whatever the property copy left.
     */
    private DgsFetchView toFetchView(DgsFetch dgsFetch) {
        if (Objects.isNull(dgsFetch)) {
            return null;
        }
        DgsFetchView view = new DgsFetchView();
        BeanUtils.copyProperties(dgsFetch, view);
        if (StringUtils.isNotBlank(dgsFetch.getArgument())) {
            view.setArguments(JSONUtils.fromJSON(dgsFetch.getArgument(), List.class, FetchArgument.class));
        }
        if (val(dgsFetch.getType()) > 0) {
            FetchTypeEnum fetchType = FetchTypeEnum.Opt.INSTANCE().valueGet(dgsFetch.getType());
            if (Objects.nonNull(fetchType)) {
                view.setTypeName(fetchType.getLabel());
            }
        }

        return view;
    }

    /**
     * A null list is treated as empty and null rows are dropped. The views keep the order that
     * listByIds returned.
     */
    private List<DgsFetchView> toFetchView(List<DgsFetch> coll) {
        return ListUtils.emptyIfNull(coll).stream()
                .filter(Objects::nonNull).map(this::toFetchView)
                .collect(Collectors.toList());
    }

}
