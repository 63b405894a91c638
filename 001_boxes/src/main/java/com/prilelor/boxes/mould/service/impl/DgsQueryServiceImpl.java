/*
 * Gives paged access to DgsQuery rows. The inherited MyBatis-Plus ServiceImpl queries through
 * DgsQueryMapper, and each result page is reshaped into the shared Pagination type. @Lazy means
 * Spring creates the bean only when it is first needed.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.mapper.DgsQueryMapper;
import com.prilelor.boxes.mould.service.IDgsQueryService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsQueryServiceImpl
        extends ServiceImpl<DgsQueryMapper, DgsQuery>
        implements IDgsQueryService {
    private static final Logger log = LoggerFactory.getLogger(DgsQueryServiceImpl.class);

    @Override
    public Pagination<DgsQuery> selectPagination(Page<DgsQuery> page, Wrapper<DgsQuery> wrapper) {
        // super.page selects the rows matching the wrapper for the Page's number and size and
        // stores them in that Page. PaginationPlus.builder then builds the returned Pagination
        // from it.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
