/*
 * Gives school rows the MyBatis-Plus service operations through SchoolMapper and adds a paged
 * query that returns the project's Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.School;
import com.prilelor.boxes.mould.nebula.mapper.SchoolMapper;
import com.prilelor.boxes.mould.nebula.service.ISchoolService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 学校服务实现类
 */
@Service
public class SchoolServiceImpl extends ServiceImpl<SchoolMapper, School> implements ISchoolService {

    /**
     * Arguments go to the inherited query as they are.
     */
    @Override
    public Pagination<School> selectPagination(Page<School> page, Wrapper<School> queryWrapper) {
        // super.page issues the count and the limited select, and the filled Page is then turned
        // into a Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
