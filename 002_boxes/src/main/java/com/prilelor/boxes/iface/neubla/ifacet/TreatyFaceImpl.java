/*
 * Stores, reads and enables or disables treaty records through the injected ITreatyService, and
 * every operation is scoped to one app id. updateTreaty copies the view into a fresh entity and
 * stamps it with the app and update time. It then either prepares an insert or checks that the
 * stored row belongs to the app, and hands the entity to saveOrUpdate. Lookups query by app and
 * ids and map the rows to views through toTreatyView. The bulk enable toggle drops rows of other
 * apps before writing.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.TreatyFace;
import com.prilelor.boxes.iface.neubla.model.view.TreatyView;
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

/**
 * 合同-外观实现
 */
@Slf4j
@Lazy
@Service
public class TreatyFaceImpl implements TreatyFace {

    /**
     * The only state of the class; every public method reads or writes treaties through this
     * service.
     */
    @Autowired
    private ITreatyService treatyService;

    /**
     * 更新合同
     * @param appId    应用编号
     * @param entry    实体
     * @return  更新结果
     */
    @Override
    public boolean updateTreaty(long appId, TreatyView entry) {
        // A null entry fails here with IllegalArgumentException before anything is copied or
        // saved.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
        Treaty treaty = new Treaty();
        LocalDateTime now = LocalDateTime.now();
        // 拷贝基础属性
        BeanUtils.copyProperties(entry, treaty);
        // The app id is set after the copy, so the caller's appId always overrides any app id
        // carried by the view.
        treaty.setAppId(appId);
        treaty.setUpdateTime(now);
        // An id of zero or below, or none, marks a new treaty. It gets a fresh uuid, a create time
        // and the enabled state before saveOrUpdate inserts it.
        if (ValueUtils.val(treaty.getId()) <= 0L) {
            // 主键小于等于 0 时补充新增所需字段
            treaty.setCreateTime(now);
            treaty.setUuid(IdWorker.getIdStr());
            treaty.setCreateTime(now);
            treaty.setEnabled(EnableEnum.ENABLED.getValue());
        } else if (Objects.nonNull(treaty.getId())) {
            // 已存在的合同必须属于当前应用
            Treaty exist = treatyService.getById(treaty.getId());
            // A missing row passes and saveOrUpdate proceeds, but a row owned by another app
            // throws IllegalArgumentException. For example, id 7 stored under app 2 and called
            // with appId 3 is rejected.
            Preconditions.checkArgument(Objects.isNull(exist) || Objects.equals(exist.getAppId(), appId), "参数错误");
        }
        return treatyService.saveOrUpdate(treaty);
    }

    /**
     * 查询合同
     * @param appId 应用编号
     * @param id    主键编号
     * @return  合同视图实体
     */
    @Override
    public TreatyView queryViewById(long appId, long id) {
        // Reuses the batch query with a one-element list, so an id belonging to another app gives
        // an empty list and the same first-element result as an absent id.
        List<TreatyView> list = queryViewByIds(appId, Lists.newArrayList(id));
        return MoreStream.getFirst(list);
    }

    /**
     * 查询合同
     * @param appId 应用编号
     * @param ids    主键编号
     * @return  合同视图实体集合
     */
    @Override
    public List<TreatyView> queryViewByIds(long appId, List<Long> ids) {
        // Null or empty ids are rejected up front rather than running an IN query with no values.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        QueryWrapper<Treaty> wp = new QueryWrapper<>();
        // Both conditions apply together, so ids of other apps are dropped silently. For ids [1,
        // 2] with 2 owned elsewhere, only the view for 1 comes back.
        wp.lambda().eq(Treaty::getAppId, appId)
                .in(Treaty::getId, ids);
        List<Treaty> list = treatyService.list(wp);
        return toTreatyView(list);
    }

    /**
     *  变更合同启用状态
     * @param appId    应用编号
     * @param ids      主键列表
     * @param enabled  是否启用
     * @return  变更结果
     */
    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Treaty> list = treatyService.listByIds(ids);
        // Rows from other apps are removed before updating. For appId 3 and ids [5, 6] where 6
        // belongs to app 9, only row 5 changes.
        list.removeIf(e -> appId != e.getAppId());
        ListUtils.emptyIfNull(list).stream()
                .forEach(e -> {
                    e.setEnabled(enabled.getValue());
                    // LocalDateTime.now() is called per row, so rows in one batch may carry
                    // slightly different update times.
                    e.setUpdateTime(LocalDateTime.now());
                });
        // Returns the batch update result for the rows that remain after the app filter.
        return treatyService.updateBatchById(list);
    }

    /**
     * 转化合同视图实体
     * @param one   合同
     * @return 合同视图实体
     */
    private TreatyView toTreatyView(Treaty one) {
        // Wraps the single treaty in a list, reuses the list mapper and yields its first view or
        // null.
        return  this.toTreatyView(Lists.newArrayList(one))
                .stream()
                .findFirst()
                .orElse(null);
    }
    /**
     * 转化合同视图实体
     * @param coll   合同集合
     * @return 合同视图实体集合
     */
    private List<TreatyView> toTreatyView(List<Treaty> coll) {
        // A null list becomes an empty one, so callers get an empty list instead of null. Each
        // view is a new object filled by property copy.
        return  ListUtils.emptyIfNull(coll).stream().map(x->{
            TreatyView view = new TreatyView();
            $.copyProperties(x, view);
            return view;
        }).collect(Collectors.toList());
    }
}
