/*
 * Gives delivery data rows the stock ServiceImpl operations through ThrowDataMapper and adds a
 * paged query that converts the library's page into the project's Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ThrowData;
import com.prilelor.boxes.mould.nebula.mapper.ThrowDataMapper;
import com.prilelor.boxes.mould.nebula.service.IThrowDataService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 投放数据服务实现类
 */
@Service
public class ThrowDataServiceImpl extends ServiceImpl<ThrowDataMapper, ThrowData> implements IThrowDataService {

    /**
     * The caller supplies the page position and the filter.
     */
    @Override
    public Pagination<ThrowData> selectPagination(Page<ThrowData> page, Wrapper<ThrowData> queryWrapper) {
        // super.page runs the counted, limited query, and PaginationPlus.builder wraps the
        // resulting rows and total for the caller.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
