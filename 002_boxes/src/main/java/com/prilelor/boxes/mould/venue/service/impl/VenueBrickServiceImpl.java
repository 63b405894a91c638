/*
 * Implements the VenueBrick service on MyBatis-Plus ServiceImpl, which provides CRUD through
 * VenueBrickMapper; this class adds only a paged query.
 */
package com.prilelor.boxes.mould.venue.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.venue.entity.VenueBrick;
import com.prilelor.boxes.mould.venue.mapper.VenueBrickMapper;
import com.prilelor.boxes.mould.venue.service.IVenueBrickService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 展位服务实现类
 */
@Service
public class VenueBrickServiceImpl extends ServiceImpl<VenueBrickMapper, VenueBrick> implements IVenueBrickService {

    /**
     * Runs the inherited page query with the given conditions, which fills the Page with records,
     * then wraps that Page through PaginationPlus.builder as the returned Pagination.
     */
    @Override
    public Pagination<VenueBrick> selectPagination(Page<VenueBrick> page, Wrapper<VenueBrick> queryWrapper) {
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
