/*
 * Service for FormTemplet rows on top of ServiceImpl and FormTempletMapper: CRUD is inherited, and
 * one added method returns a filtered, paged select in the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.FormTemplet;
import com.prilelor.boxes.mould.nebula.mapper.FormTempletMapper;
import com.prilelor.boxes.mould.nebula.service.IFormTempletService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 表单模板服务实现类
 */
@Service
public class FormTempletServiceImpl extends ServiceImpl<FormTempletMapper, FormTemplet> implements IFormTempletService {

    /**
     * The wrapper picks matching FormTemplet rows; the Page's current and size pick the slice,
     * e.g. current 1 and size 30 gives the first 30.
     */
    @Override
    public Pagination<FormTemplet> selectPagination(Page<FormTemplet> page, Wrapper<FormTemplet> queryWrapper) {
        // The Page filled by the inherited query is converted by PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
