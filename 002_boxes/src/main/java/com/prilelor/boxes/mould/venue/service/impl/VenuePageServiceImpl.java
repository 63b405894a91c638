/*
 * Implements the VenuePage service on MyBatis-Plus ServiceImpl, whose CRUD methods go through
 * VenuePageMapper; only the paged query is added here.
 */
package com.prilelor.boxes.mould.venue.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.venue.entity.VenuePage;
import com.prilelor.boxes.mould.venue.mapper.VenuePageMapper;
import com.prilelor.boxes.mould.venue.service.IVenuePageService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 场馆页面服务实现类
 */
@Service
public class VenuePageServiceImpl extends ServiceImpl<VenuePageMapper, VenuePage> implements IVenuePageService {

    /**
     * Calls the inherited page query, which fills the given Page with records that match the
     * wrapper, and converts the filled Page with PaginationPlus.builder.
     */
    @Override
    public Pagination<VenuePage> selectPagination(Page<VenuePage> page, Wrapper<VenuePage> queryWrapper) {
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
