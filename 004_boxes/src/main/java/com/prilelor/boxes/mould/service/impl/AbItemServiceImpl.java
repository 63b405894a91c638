/*
 * Lazily created Spring service for AbItem on top of MyBatis-Plus ServiceImpl, which injects
 * AbItemMapper and provides the generic CRUD and listing methods.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.AbItem;
import com.prilelor.boxes.mould.mapper.AbItemMapper;
import com.prilelor.boxes.mould.service.IAbItemService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AbItemServiceImpl extends ServiceImpl<AbItemMapper, AbItem> implements IAbItemService {

    @Override
    public Pagination<AbItem> selectPagination(Page<AbItem> page, Wrapper<AbItem> wrapper) {
        // Runs the inherited paged query with the wrapper's conditions, then wraps the filled Page
        // as a Pagination through PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
