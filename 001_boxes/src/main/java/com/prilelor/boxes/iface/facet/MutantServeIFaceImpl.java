/*
 * Creates, updates and reads service records, using two separate paths. Writes and paged filtering
 * go through the MyBatis-Plus backed IMutantServeService. Single and batch view reads go through
 * named template queries on dgsQueryIFace, which return JSON that is mapped onto MutantServeView.
 * The paged list joins both paths: the database picks the page of ids and the counts, and the
 * views for those ids are then fetched by template. The Guava checks throw
 * IllegalArgumentException before any write happens.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.MutantServeEntry;
import com.prilelor.boxes.iface.model.query.MutantServeQuery;
import com.prilelor.boxes.iface.model.view.MutantServeView;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.MutantServeIFace;
import com.prilelor.boxes.mould.entity.MutantServe;
import com.prilelor.boxes.mould.service.IMutantServeService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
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
public class MutantServeIFaceImpl implements MutantServeIFace {

    private static final Logger log = LoggerFactory.getLogger(MutantServeIFaceImpl.class);

    /**
     * Read side: runs a template by its name with a parameter map and returns the result as a JSON
     * string.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    /**
     * Write side, and the source of filtered pages for the list query.
     */
    @Autowired
    private IMutantServeService mutantServeService;

    /**
     * 更新数据
     *
     * @param entry 服务数据
     * @return 是否成功
     */
    @Override
    public boolean updateMutantServe(MutantServeEntry entry) {
        // A null entry or a blank name is rejected here, so no partial record is ever saved.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");
        MutantServe one = new MutantServe();
        LocalDateTime now = LocalDateTime.now();
        // Properties are copied before the overrides below, so the copied update time is always
        // replaced and meta is stored as JSON text.
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        one.setMeta(JSONUtils.toJSON(entry.getMeta()));
        // A non-positive id marks a new record, which gets a fresh IdWorker uuid, sort 1, offline
        // state and enabled. Existing records keep whatever values the entry supplied for these
        // fields.
        if (ValueUtils.val(one.getId()) <= 0) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setState(OnlineTypeEnum.OFFLINE.getValue());
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // MyBatis-Plus inserts when there is no id and otherwise updates by id.
        return mutantServeService.saveOrUpdate(one);
    }

    /**
     * 更新可用状态
     *
     * @param ids     IDs列表
     * @param enabled 可用状态
     * @return 是否成功
     */
    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Ids with no matching row are skipped without notice. If none match, the method returns
        // true and writes nothing.
        List<MutantServe> list = mutantServeService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        // Each row calls now() on its own, so update times within one batch can differ slightly.
        list.forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return mutantServeService.updateBatchById(list);
    }

    /**
     * 更新发布状态
     *
     * @param ids    IDs列表
     * @param online 发布状态
     * @return 是否成功
     */
    @Override
    public boolean updateStateByIds(List<Long> ids, OnlineTypeEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Same load, modify and batch-update pattern as the enable update, but this one sets the
        // publication state.
        List<MutantServe> list = mutantServeService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setState(online.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return mutantServeService.updateBatchById(list);
    }

    /**
     * 获取模型
     *
     * @param id ID主键
     * @return 获取模型
     */
    @Override
    public MutantServeView queryViewById(long id) {
        // A non-positive id returns null without running the template.
        if (id <= 0) {
            return null;
        }
        // The template receives the id under the key "id".
        Map<String, Object> immutableMap = ImmutableMap.of("id", id);
        String json = dgsQueryIFace.queryTemplate("getMutantServeById", immutableMap);
        return JSONUtils.fromJSON(json, MutantServeView.class);
    }

    /**
     * 根据IDs获取列表
     *
     * @param ids IDs列表
     * @return 数据列表
     */
    @Override
    public List<MutantServeView> queryViewByIds(List<Long> ids) {
        // An empty id list returns a new mutable list and skips the template call.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> immutableMap = ImmutableMap.of("ids", ids);
        String json = dgsQueryIFace.queryTemplate("getMutantServeByIds", immutableMap);
        List<MutantServeView> list = JSONUtils.fromJSON(json, List.class, MutantServeView.class);
        // A null result becomes an empty list and null elements are dropped, so callers can
        // iterate without null checks.
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * 分页查询列表
     *
     * @param query 查询对象
     * @param page  当前页
     * @param size  每页大小
     * @return 分页数据
     */
    @Override
    public Pagination<MutantServeView> queryViewList(MutantServeQuery query, int page, int size) {
        LambdaQueryWrapper<MutantServe> wp = toQueryWrapper(query);
        // All filtering and ordering happen in the database here, and only the ids are kept from
        // the rows.
        Pagination<MutantServe> pagination = mutantServeService.selectPagination(PaginationPlus.page(page, size), wp);
        List<MutantServe> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, MutantServe::getId);
        // The total, page and size come from the database page, while the items come from the
        // template lookup. The item count therefore depends on what the template returns for those
        // ids.
        return new Pagination<>(queryViewByIds(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * 转为查询条件
     *
     * @param query 查询参数
     * @return 查询参数
     */
    private LambdaQueryWrapper<MutantServe> toQueryWrapper(MutantServeQuery query) {
        LambdaQueryWrapper<MutantServe> wp = Wrappers.lambdaQuery();
        // The enabled filter is always applied, even for a null query, so disabled records never
        // appear in lists.
        wp.eq(MutantServe::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            // Name and code use substring matching. For example, "pay" matches "repayment".
            if (StringUtils.isNotBlank(query.getName())) {
                wp.like(MutantServe::getName, query.getName());
            }
            if (StringUtils.isNotBlank(query.getCode())) {
                wp.like(MutantServe::getCode, query.getCode());
            }
            // Numeric filters apply only to positive values, so 0 means no filter for that field.
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.in(MutantServe::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(MutantServe::getId, query.getId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(MutantServe::getUserId, query.getUserId());
            }
            if (ValueUtils.val(query.getType()) > 0) {
                wp.eq(MutantServe::getType, query.getType());
            }
            if (ValueUtils.val(query.getState()) > 0) {
                wp.eq(MutantServe::getState, query.getState());
            }
        }
        // Rows sort by sort ascending, then by newest id. For example, two rows with sort 1 and
        // ids 5 and 7 list 7 first.
        wp.orderByAsc(MutantServe::getSort);
        wp.orderByDesc(MutantServe::getId);
        return wp;
    }
}
