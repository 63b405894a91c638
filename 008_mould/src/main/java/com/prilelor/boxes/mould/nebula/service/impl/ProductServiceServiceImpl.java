/*
 * Spring service for ProductService rows built on ServiceImpl with ProductServiceMapper; it
 * inherits CRUD and adds a wrapper-filtered paged select whose Page result PaginationPlus converts
 * into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductService;
import com.prilelor.boxes.mould.nebula.mapper.ProductServiceMapper;
import com.prilelor.boxes.mould.nebula.service.IProductServiceService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品服务服务实现类
 */
@Service
public class ProductServiceServiceImpl extends ServiceImpl<ProductServiceMapper, ProductService> implements IProductServiceService {

    /**
     * Matching rows are cut by the Page's current and size; current 2 with size 30 returns matches
     * 31 to 60.
     */
    @Override
    public Pagination<ProductService> selectPagination(Page<ProductService> page, Wrapper<ProductService> queryWrapper) {
        // The super call uses the inherited page method, then the filled Page is wrapped.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
