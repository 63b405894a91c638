/*
 * Service over MintFlowMapper that inherits CRUD for MintFlow rows and adds a paged,
 * wrapper-filtered select whose result is returned as the project's Pagination instead of a raw
 * Page.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.MintFlow;
import com.prilelor.boxes.mould.nebula.mapper.MintFlowMapper;
import com.prilelor.boxes.mould.nebula.service.IMintFlowService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 积分流水服务实现类
 */
@Service
public class MintFlowServiceImpl extends ServiceImpl<MintFlowMapper, MintFlow> implements IMintFlowService {

    /**
     * The offset is (current - 1) * size; for current 6 and size 5 the page starts after 25
     * matches.
     */
    @Override
    public Pagination<MintFlow> selectPagination(Page<MintFlow> page, Wrapper<MintFlow> queryWrapper) {
        // The query runs through super.page, then PaginationPlus.builder converts the filled Page.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
