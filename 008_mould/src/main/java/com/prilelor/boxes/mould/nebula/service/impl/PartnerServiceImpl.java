/*
 * Service for Partner rows using ServiceImpl over PartnerMapper for CRUD, with one extra method
 * that pages a filtered query and returns it as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Partner;
import com.prilelor.boxes.mould.nebula.mapper.PartnerMapper;
import com.prilelor.boxes.mould.nebula.service.IPartnerService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 合作方服务实现类
 */
@Service
public class PartnerServiceImpl extends ServiceImpl<PartnerMapper, Partner> implements IPartnerService {

    /**
     * The slice follows from current and size; current 3 with size 15 starts after 30 matching
     * rows.
     */
    @Override
    public Pagination<Partner> selectPagination(Page<Partner> page, Wrapper<Partner> queryWrapper) {
        // super routes the call to the inherited page method, and its result is then converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
