/*
 * Implements the Solution service on top of MyBatis-Plus ServiceImpl, which supplies the standard
 * CRUD methods through SolutionMapper; the only addition is the paged query.
 */
package com.prilelor.boxes.mould.venue.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.venue.entity.Solution;
import com.prilelor.boxes.mould.venue.mapper.SolutionMapper;
import com.prilelor.boxes.mould.venue.service.ISolutionService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 解决方案服务实现类
 */
@Service
public class SolutionServiceImpl extends ServiceImpl<SolutionMapper, Solution> implements ISolutionService {

    /**
     * Runs the inherited page query, which fills the given Page with matching records, then hands
     * that page to PaginationPlus.builder and returns its Pagination.
     */
    @Override
    public Pagination<Solution> selectPagination(Page<Solution> page, Wrapper<Solution> queryWrapper) {
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
