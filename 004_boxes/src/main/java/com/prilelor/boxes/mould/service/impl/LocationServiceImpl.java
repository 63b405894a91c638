/*
 * Lazy Spring service for Location on MyBatis-Plus ServiceImpl with LocationMapper; its inherited
 * listByIds feeds LocationNameDataLoader.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.mapper.LocationMapper;
import com.prilelor.boxes.mould.service.ILocationService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class LocationServiceImpl extends ServiceImpl<LocationMapper, Location> implements ILocationService {

    @Override
    public Pagination<Location> selectPagination(Page<Location> page, Wrapper<Location> wrapper) {
        // Paged query inherited from ServiceImpl, filtered by the wrapper, whose filled Page
        // PaginationPlus.builder converts into the project's Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
