/*
 * Spring service bean for RecruitInput rows that inherits CRUD over RecruitInputMapper and adds
 * one paged query, filtered by a wrapper, whose MyBatis-Plus Page is returned as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.RecruitInput;
import com.prilelor.boxes.mould.nebula.mapper.RecruitInputMapper;
import com.prilelor.boxes.mould.nebula.service.IRecruitInputService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 职位投递服务实现类
 */
@Service
public class RecruitInputServiceImpl extends ServiceImpl<RecruitInputMapper, RecruitInput> implements IRecruitInputService {

    /**
     * The Page decides the slice and the wrapper the rows; current 2 with size 10 skips ten
     * matches and returns the next ten.
     */
    @Override
    public Pagination<RecruitInput> selectPagination(Page<RecruitInput> page, Wrapper<RecruitInput> queryWrapper) {
        // Calling super sends the query to the inherited page method before conversion.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
