/*
 * Spring service bean giving Datum rows the inherited MyBatis-Plus CRUD through DatumMapper, plus
 * a paged query whose result is returned as the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.mapper.DatumMapper;
import com.prilelor.boxes.mould.nebula.service.IDatumService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 资讯服务实现类
 */
@Service
public class DatumServiceImpl extends ServiceImpl<DatumMapper, Datum> implements IDatumService {

    /**
     * The wrapper filters and the Page slices; current 2 at size 50 skips 50 matches.
     */
    @Override
    public Pagination<Datum> selectPagination(Page<Datum> page, Wrapper<Datum> queryWrapper) {
        // The inherited page query runs first, then its result is converted for callers.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
