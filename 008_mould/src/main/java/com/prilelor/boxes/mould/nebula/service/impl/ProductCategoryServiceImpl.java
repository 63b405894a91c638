/*
 * Spring service bean for ProductCategory rows that inherits CRUD over ProductCategoryMapper and
 * exposes one paged query, filtered by a wrapper, whose MyBatis-Plus Page is returned as the
 * project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductCategory;
import com.prilelor.boxes.mould.nebula.mapper.ProductCategoryMapper;
import com.prilelor.boxes.mould.nebula.service.IProductCategoryService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品分类服务实现类
 */
@Service
public class ProductCategoryServiceImpl extends ServiceImpl<ProductCategoryMapper, ProductCategory> implements IProductCategoryService {

    /**
     * The wrapper chooses the categories and the Page chooses the slice; size 20 at current 2
     * yields matches 21 to 40.
     */
    @Override
    public Pagination<ProductCategory> selectPagination(Page<ProductCategory> page, Wrapper<ProductCategory> queryWrapper) {
        // The inherited query fills the Page, which PaginationPlus.builder then wraps for callers.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
