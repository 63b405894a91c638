/*
 * Lazy Spring service for Sensitive records, inheriting CRUD and batch queries from MyBatis-Plus
 * ServiceImpl over SensitiveMapper; SensitiveDataLoader uses its listByIds.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Sensitive;
import com.prilelor.boxes.mould.mapper.SensitiveMapper;
import com.prilelor.boxes.mould.service.ISensitiveService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class SensitiveServiceImpl extends ServiceImpl<SensitiveMapper, Sensitive> implements ISensitiveService {

    @Override
    public Pagination<Sensitive> selectPagination(Page<Sensitive> page, Wrapper<Sensitive> wrapper) {
        // The inherited page query runs under the wrapper's conditions, and PaginationPlus.builder
        // converts the filled Page into the project's Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
