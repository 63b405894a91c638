/*
 * Spring service over AmountRowMapper that inherits the generic MyBatis-Plus service methods and
 * adds one paged query. @Lazy defers creating the bean until it is first needed.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.AmountRow;
import com.prilelor.boxes.mould.mapper.AmountRowMapper;
import com.prilelor.boxes.mould.service.IAmountRowService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AmountRowServiceImpl extends ServiceImpl<AmountRowMapper, AmountRow> implements IAmountRowService {

    @Override
    public Pagination<AmountRow> selectPagination(Page<AmountRow> page, Wrapper<AmountRow> wrapper) {
        // super.page runs the wrapper's conditions within the page's limits, and
        // PaginationPlus.builder turns that result into the Pagination callers receive.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
