/*
 * Gives paged access to DgsType rows. The inherited MyBatis-Plus ServiceImpl queries through
 * DgsTypeMapper, and each filled page is converted into the shared Pagination type. @Lazy makes
 * the bean created on first use.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.DgsType;
import com.prilelor.boxes.mould.mapper.DgsTypeMapper;
import com.prilelor.boxes.mould.service.IDgsTypeService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsTypeServiceImpl
        extends ServiceImpl<DgsTypeMapper, DgsType>
        implements IDgsTypeService {
    private static final Logger log = LoggerFactory.getLogger(DgsTypeServiceImpl.class);

    @Override
    public Pagination<DgsType> selectPagination(Page<DgsType> page, Wrapper<DgsType> wrapper) {
        // super.page runs the wrapper's conditions for the Page's number and size and fills the
        // Page with the matches. PaginationPlus.builder wraps that Page as the returned
        // Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
