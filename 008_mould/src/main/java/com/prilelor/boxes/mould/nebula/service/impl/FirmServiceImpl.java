/*
 * Service bean that gives Firm rows MyBatis-Plus CRUD through FirmMapper and exposes a paged,
 * conditional query whose Page result PaginationPlus turns into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.mapper.FirmMapper;
import com.prilelor.boxes.mould.nebula.service.IFirmService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 企业服务实现类
 */
@Service
public class FirmServiceImpl extends ServiceImpl<FirmMapper, Firm> implements IFirmService {

    /**
     * Matches of the wrapper are paged by current and size; current 1, size 25 gives the first 25.
     */
    @Override
    public Pagination<Firm> selectPagination(Page<Firm> page, Wrapper<Firm> queryWrapper) {
        // The inherited query fills the Page that the builder receives.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
