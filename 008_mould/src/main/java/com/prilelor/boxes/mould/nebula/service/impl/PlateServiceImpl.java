/*
 * Spring-managed service giving Plate rows inherited CRUD through PlateMapper and one paged,
 * conditional query whose result is converted to Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Plate;
import com.prilelor.boxes.mould.nebula.mapper.PlateMapper;
import com.prilelor.boxes.mould.nebula.service.IPlateService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 板块服务实现类
 */
@Service
public class PlateServiceImpl extends ServiceImpl<PlateMapper, Plate> implements IPlateService {

    /**
     * The wrapper filters Plate rows and the Page cuts them; size 10 at current 2 gives matches 11
     * to 20.
     */
    @Override
    public Pagination<Plate> selectPagination(Page<Plate> page, Wrapper<Plate> queryWrapper) {
        // super.page runs the select; PaginationPlus.builder wraps the Page it returns.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
