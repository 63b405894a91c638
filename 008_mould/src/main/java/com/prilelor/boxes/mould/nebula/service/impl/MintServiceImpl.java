/*
 * Spring service for Mint rows built on ServiceImpl with MintMapper; besides inherited CRUD it
 * returns wrapper-filtered pages converted to Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Mint;
import com.prilelor.boxes.mould.nebula.mapper.MintMapper;
import com.prilelor.boxes.mould.nebula.service.IMintService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 积分账户服务实现类
 */
@Service
public class MintServiceImpl extends ServiceImpl<MintMapper, Mint> implements IMintService {

    /**
     * The wrapper chooses rows; the Page's current and size choose the slice, e.g. size 10 at
     * current 3 gives matches 21 to 30.
     */
    @Override
    public Pagination<Mint> selectPagination(Page<Mint> page, Wrapper<Mint> queryWrapper) {
        // The super call uses the inherited page method, and its result is then wrapped.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
