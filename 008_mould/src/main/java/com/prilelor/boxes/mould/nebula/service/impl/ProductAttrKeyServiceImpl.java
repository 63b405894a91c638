/*
 * Spring service for ProductAttrKey rows built on ServiceImpl with ProductAttrKeyMapper; CRUD is
 * inherited, and one method returns wrapper-filtered pages converted from a MyBatis-Plus Page into
 * the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrKey;
import com.prilelor.boxes.mould.nebula.mapper.ProductAttrKeyMapper;
import com.prilelor.boxes.mould.nebula.service.IProductAttrKeyService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品属性服务实现类
 */
@Service
public class ProductAttrKeyServiceImpl extends ServiceImpl<ProductAttrKeyMapper, ProductAttrKey> implements IProductAttrKeyService {

    /**
     * Rows matching the wrapper are paged by the Page's current and size; current 1 with size 100
     * gives the first 100 of them.
     */
    @Override
    public Pagination<ProductAttrKey> selectPagination(Page<ProductAttrKey> page, Wrapper<ProductAttrKey> queryWrapper) {
        // super.page queries through the mapper, and PaginationPlus.builder converts the result.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
