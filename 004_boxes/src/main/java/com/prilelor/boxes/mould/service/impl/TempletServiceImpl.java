/*
 * Lazily created Spring service for Templet on MyBatis-Plus ServiceImpl backed by TempletMapper;
 * TempletDataLoader uses its inherited listByIds.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Templet;
import com.prilelor.boxes.mould.mapper.TempletMapper;
import com.prilelor.boxes.mould.service.ITempletService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TempletServiceImpl extends ServiceImpl<TempletMapper, Templet> implements ITempletService {

    @Override
    public Pagination<Templet> selectPagination(Page<Templet> page, Wrapper<Templet> wrapper) {
        // The wrapper limits the inherited page query, and PaginationPlus.builder turns the filled
        // Page into the project's Pagination result.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
