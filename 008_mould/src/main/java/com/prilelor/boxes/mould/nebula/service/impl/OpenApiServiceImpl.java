/*
 * Spring service bean for OpenApi rows that inherits CRUD over OpenApiMapper and adds one
 * wrapper-filtered paged select returned as the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.OpenApi;
import com.prilelor.boxes.mould.nebula.mapper.OpenApiMapper;
import com.prilelor.boxes.mould.nebula.service.IOpenApiService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 开放接口服务实现类
 */
@Service
public class OpenApiServiceImpl extends ServiceImpl<OpenApiMapper, OpenApi> implements IOpenApiService {

    /**
     * Conditions come from the wrapper and the slice from the Page; current 2, size 50 skips 50
     * matches.
     */
    @Override
    public Pagination<OpenApi> selectPagination(Page<OpenApi> page, Wrapper<OpenApi> queryWrapper) {
        // The filled Page from the inherited query is wrapped by PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
