/*
 * Registers a Spring service for AdPlace rows: generic CRUD is inherited from ServiceImpl over
 * AdPlaceMapper, and one extra method returns a filtered page as a Pagination object.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;
import com.prilelor.boxes.mould.nebula.mapper.AdPlaceMapper;
import com.prilelor.boxes.mould.nebula.service.IAdPlaceService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 广告位服务实现类
 */
@Service
public class AdPlaceServiceImpl extends ServiceImpl<AdPlaceMapper, AdPlace> implements IAdPlaceService {

    /**
     * Page position and size come from the caller's Page, conditions from the wrapper; current 1
     * with size 10 yields the first ten matches.
     */
    @Override
    public Pagination<AdPlace> selectPagination(Page<AdPlace> page, Wrapper<AdPlace> queryWrapper) {
        // Calling super sends the query to the inherited page method.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
