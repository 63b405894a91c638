/*
 * Gives paged access to MutantServe rows. The inherited MyBatis-Plus ServiceImpl runs queries
 * through MutantServeMapper, and each result page is reshaped into the shared Pagination type.
 * @Lazy makes Spring create the bean only on first use.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.MutantServe;
import com.prilelor.boxes.mould.mapper.MutantServeMapper;
import com.prilelor.boxes.mould.service.IMutantServeService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class MutantServeServiceImpl
        extends ServiceImpl<MutantServeMapper, MutantServe>
        implements IMutantServeService {
    private static final Logger log = LoggerFactory.getLogger(MutantServeServiceImpl.class);

    @Override
    public Pagination<MutantServe> selectPagination(Page<MutantServe> page, Wrapper<MutantServe> wrapper) {
        // super.page fills the given Page with the rows that match the wrapper for its current
        // number and size. PaginationPlus.builder converts the filled Page into the returned
        // Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
