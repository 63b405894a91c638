/*
 * Runs source records through SourceMapper with the stock MyBatis-Plus service methods and one
 * paging method whose result comes back as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.mapper.SourceMapper;
import com.prilelor.boxes.mould.nebula.service.ISourceService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 来源服务实现类
 */
@Service
public class SourceServiceImpl extends ServiceImpl<SourceMapper, Source> implements ISourceService {

    /**
     * Page number and size travel in the Page object.
     */
    @Override
    public Pagination<Source> selectPagination(Page<Source> page, Wrapper<Source> queryWrapper) {
        // The rows and total that super.page puts into the Page are wrapped by
        // PaginationPlus.builder before returning.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
