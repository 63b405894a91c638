/*
 * Serves work-history rows through ResumeItemMapper with the stock ServiceImpl operations and one
 * paging method whose result is rewrapped as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ResumeItem;
import com.prilelor.boxes.mould.nebula.mapper.ResumeItemMapper;
import com.prilelor.boxes.mould.nebula.service.IResumeItemService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 简历工作经历服务实现类
 */
@Service
public class ResumeItemServiceImpl extends ServiceImpl<ResumeItemMapper, ResumeItem> implements IResumeItemService {

    /**
     * The wrapper's conditions decide which rows are counted and which are returned.
     */
    @Override
    public Pagination<ResumeItem> selectPagination(Page<ResumeItem> page, Wrapper<ResumeItem> queryWrapper) {
        // The inherited page query gets its row total from the PaginationInnerInterceptor that
        // BoxesConfigure registers, and PaginationPlus.builder turns that page into the returned
        // Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
