/*
 * Spring service bean for Merchant rows with CRUD inherited over MerchantMapper, plus one paged
 * query that PaginationPlus turns from a MyBatis-Plus Page into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Merchant;
import com.prilelor.boxes.mould.nebula.mapper.MerchantMapper;
import com.prilelor.boxes.mould.nebula.service.IMerchantService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商户服务实现类
 */
@Service
public class MerchantServiceImpl extends ServiceImpl<MerchantMapper, Merchant> implements IMerchantService {

    /**
     * Matching rows are sliced by the Page; current 2 with size 10 skips 10 of them.
     */
    @Override
    public Pagination<Merchant> selectPagination(Page<Merchant> page, Wrapper<Merchant> queryWrapper) {
        // The inherited query fills the Page, and PaginationPlus.builder then wraps it.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
