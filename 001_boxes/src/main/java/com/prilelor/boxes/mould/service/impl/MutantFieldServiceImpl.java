/*
 * Gives paged access to MutantField rows. The inherited MyBatis-Plus ServiceImpl queries through
 * MutantFieldMapper, and each filled page is turned into the shared Pagination type. @Lazy delays
 * building the bean until something first needs it.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.mapper.MutantFieldMapper;
import com.prilelor.boxes.mould.service.IMutantFieldService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class MutantFieldServiceImpl
        extends ServiceImpl<MutantFieldMapper, MutantField>
        implements IMutantFieldService {
    private static final Logger log = LoggerFactory.getLogger(MutantFieldServiceImpl.class);

    @Override
    public Pagination<MutantField> selectPagination(Page<MutantField> page, Wrapper<MutantField> wrapper) {
        // super.page applies the wrapper's conditions to the Page's number and size and stores the
        // matching rows in it. PaginationPlus.builder converts that Page into the Pagination
        // handed back.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
