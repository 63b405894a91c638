/*
 * Service over RecruitMapper that gives Recruit rows inherited MyBatis-Plus CRUD and one filtered,
 * paged select converted to the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Recruit;
import com.prilelor.boxes.mould.nebula.mapper.RecruitMapper;
import com.prilelor.boxes.mould.nebula.service.IRecruitService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 招聘职位服务实现类
 */
@Service
public class RecruitServiceImpl extends ServiceImpl<RecruitMapper, Recruit> implements IRecruitService {

    /**
     * The offset is (current - 1) * size; current 4 with size 15 starts after 45 matching rows.
     */
    @Override
    public Pagination<Recruit> selectPagination(Page<Recruit> page, Wrapper<Recruit> queryWrapper) {
        // The inherited query fills the Page, and PaginationPlus.builder wraps it.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
