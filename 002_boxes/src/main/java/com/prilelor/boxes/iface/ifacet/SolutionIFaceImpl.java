/*
 * Saves solutions, switches their enabled flag in bulk and reads them back as full views. A save
 * first looks up any row with the same bean name, so that a bean name belongs to at most one
 * solution. Reads by one ID or by an ID list go to DataTemplate. The paged read filters and pages
 * Solution rows, gathers their distinct IDs and loads views through the list overload, while the
 * total, page and size come from the row query.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.SolutionEntry;
import com.prilelor.boxes.iface.model.query.SolutionQuery;
import com.prilelor.boxes.iface.model.view.SolutionView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.iface.venue.SolutionIFace;
import com.prilelor.boxes.mould.venue.entity.Solution;
import com.prilelor.boxes.mould.venue.service.ISolutionService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *@Description: 解决方案接口实现类
 */
@Service
@Slf4j
public class SolutionIFaceImpl implements SolutionIFace {

    /**
     * Builds the full SolutionView objects that every queryFullView overload returns.
     */
    @Autowired
    private DataTemplate dataTemplate;

    /**
     * Reads and writes Solution rows.
     */
    @Autowired
    private ISolutionService solutionService;

    @Override
    public boolean updateSolution(SolutionEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getBeanName()), "Bean为空");
        LambdaQueryWrapper<Solution> wp = Wrappers.lambdaQuery();;
        wp.eq(Solution::getBeanName, entry.getBeanName());
        // 根据bean唯一性查询
        Solution query = solutionService.getOne(wp);
        // An entry with ID 0 is new, so any row with the same bean name rejects it. A positive ID
        // is rejected only when the matching row is a different one. Example: row 7 holds bean
        // "x". Entry 7 passes, while entry 9 or entry 0 throws.
        if(Objects.nonNull(query)){
            // 新增不能跟新存在bean出现重复
            if(0L == entry.getId() || (entry.getId() > 0l && !query.getId().equals(entry.getId()))){
                throw new IllegalArgumentException("solution已经存在");
            }
        }
        // One timestamp is taken so that the update and create times of a new row are equal.
        LocalDateTime now = LocalDateTime.now();
        Solution one = new Solution();
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        // A non-positive ID marks an insert. Only inserts get a fresh uuid, sort 1 and the enabled
        // flag; updates keep whatever the copied entry carries.
        if(ValueUtils.val(one.getId()) <= 0) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());;
            one.setCreateTime(now);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return solutionService.saveOrUpdate(one);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty ID list is rejected. IDs that match no rows are ignored, and if none match,
        // true is returned without a write.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Solution> list = solutionService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return Boolean.TRUE;
        }
        list.forEach(x->{
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return solutionService.updateBatchById(list);
    }

    @Override
    public SolutionView queryFullView(long id) {
        return dataTemplate.getSolutionView(id);
    }

    @Override
    public List<SolutionView> queryFullView(List<Long> ids) {
        return dataTemplate.getSolutionView(ids);
    }

    @Override
    public Pagination<SolutionView> queryFullView(SolutionQuery query, int page, int size) {
        LambdaQueryWrapper<Solution> wp = toQueryWrapper(query);
        // The row query carries only the ID list forward. Views are then loaded separately, so the
        // page content depends on what DataTemplate returns for those IDs.
        Pagination<Solution> pagination = solutionService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Solution>  queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Solution::getId);
        return new Pagination<SolutionView>(queryFullView(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Every query is limited to enabled rows. A null query returns all of them, ordered by sort
     * descending and then by ID ascending to break ties.
     */
    private LambdaQueryWrapper<Solution> toQueryWrapper(SolutionQuery query){
        LambdaQueryWrapper<Solution> wp = Wrappers.lambdaQuery();
        wp.eq(Solution::getEnabled, EnableEnum.ENABLED.getValue());
        if(Objects.nonNull(query)){
            if(StringUtils.isNotBlank(query.getName())){
                // MyBatis-Plus like matches the name anywhere in the column.
                wp.like(Solution::getName, query.getName());
            }
            if(StringUtils.isNotBlank(query.getBeanName())){
                // A single bean name is passed to in, so this acts as an exact match.
                wp.in(Solution::getBeanName, query.getBeanName());
            }
            if(ValueUtils.val(query.getId()) > 0l){
                wp.eq(Solution::getId, query.getId());
            }
            if(ValueUtils.val(query.getUserId()) > 0l){
                wp.eq(Solution::getUserId, query.getUserId());
            }
        }
        wp.orderByDesc(Solution::getSort);
        wp.orderByAsc(Solution::getId);
        return wp;
    }

}
