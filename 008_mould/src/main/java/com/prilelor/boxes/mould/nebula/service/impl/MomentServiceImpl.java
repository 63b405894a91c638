/*
 * Moment rows get inherited CRUD through MomentMapper; this bean also offers a paged, filtered
 * query whose MyBatis-Plus Page is turned into a Pagination object.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Moment;
import com.prilelor.boxes.mould.nebula.mapper.MomentMapper;
import com.prilelor.boxes.mould.nebula.service.IMomentService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 动态服务实现类
 */
@Service
public class MomentServiceImpl extends ServiceImpl<MomentMapper, Moment> implements IMomentService {

    /**
     * The Page decides the slice: current 1 with size 40 returns the first 40 matches of the
     * wrapper.
     */
    @Override
    public Pagination<Moment> selectPagination(Page<Moment> page, Wrapper<Moment> queryWrapper) {
        // super.page queries through the mapper, and the returned Page goes to the builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
