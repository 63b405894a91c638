/*
 * Gives paged access to DgsFetch rows. The inherited MyBatis-Plus ServiceImpl runs queries through
 * DgsFetchMapper, and the page it fills is reshaped into the shared Pagination type. @Lazy makes
 * Spring build the bean on first use.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.mapper.DgsFetchMapper;
import com.prilelor.boxes.mould.service.IDgsFetchService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsFetchServiceImpl
        extends ServiceImpl<DgsFetchMapper, DgsFetch>
        implements IDgsFetchService {
    private static final Logger log = LoggerFactory.getLogger(DgsFetchServiceImpl.class);

    @Override
    public Pagination<DgsFetch> selectPagination(Page<DgsFetch> page, Wrapper<DgsFetch> wrapper) {
        // super.page runs the wrapper's conditions for the Page's current number and size and
        // fills that Page with the matching rows. PaginationPlus.builder then turns the filled
        // Page into the returned Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
