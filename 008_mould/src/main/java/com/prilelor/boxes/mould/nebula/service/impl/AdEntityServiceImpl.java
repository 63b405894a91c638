/*
 * Spring service bean that inherits MyBatis-Plus CRUD for AdEntity rows through AdEntityMapper,
 * and adds one paged query whose filled Page is turned into the project's Pagination result.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.AdEntity;
import com.prilelor.boxes.mould.nebula.mapper.AdEntityMapper;
import com.prilelor.boxes.mould.nebula.service.IAdEntityService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 广告资源服务实现类
 */
@Service
public class AdEntityServiceImpl extends ServiceImpl<AdEntityMapper, AdEntity> implements IAdEntityService {

    /**
     * The wrapper filters rows and the Page picks the slice; current 3 with size 20 skips the
     * first 40 matches.
     */
    @Override
    public Pagination<AdEntity> selectPagination(Page<AdEntity> page, Wrapper<AdEntity> queryWrapper) {
        // super.page runs the mapper's paged select, and PaginationPlus.builder wraps what it
        // returns.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
