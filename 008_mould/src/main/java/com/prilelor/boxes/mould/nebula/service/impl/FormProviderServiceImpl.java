/*
 * Spring service bean for FormProvider rows that inherits MyBatis-Plus CRUD over
 * FormProviderMapper and adds a paged query whose filled Page is wrapped by PaginationPlus into a
 * Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.FormProvider;
import com.prilelor.boxes.mould.nebula.mapper.FormProviderMapper;
import com.prilelor.boxes.mould.nebula.service.IFormProviderService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 表单提供方服务实现类
 */
@Service
public class FormProviderServiceImpl extends ServiceImpl<FormProviderMapper, FormProvider> implements IFormProviderService {

    /**
     * Rows come from the wrapper's conditions, cut by the Page; current 3 with size 12 skips 24
     * matches.
     */
    @Override
    public Pagination<FormProvider> selectPagination(Page<FormProvider> page, Wrapper<FormProvider> queryWrapper) {
        // The super call keeps the query on the inherited page method; its result goes to
        // PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
