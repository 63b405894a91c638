/*
 * Gives paged access to DgsField rows. The inherited MyBatis-Plus ServiceImpl queries through
 * DgsFieldMapper, and each filled page is converted into the shared Pagination type. @Lazy defers
 * creating the bean until first use.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.DgsField;
import com.prilelor.boxes.mould.mapper.DgsFieldMapper;
import com.prilelor.boxes.mould.service.IDgsFieldService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsFieldServiceImpl
        extends ServiceImpl<DgsFieldMapper, DgsField>
        implements IDgsFieldService {
    private static final Logger log = LoggerFactory.getLogger(DgsFieldServiceImpl.class);

    @Override
    public Pagination<DgsField> selectPagination(Page<DgsField> page, Wrapper<DgsField> wrapper) {
        // super.page applies the wrapper's conditions to the requested page number and size and
        // fills the Page. PaginationPlus.builder converts that Page into the returned Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
