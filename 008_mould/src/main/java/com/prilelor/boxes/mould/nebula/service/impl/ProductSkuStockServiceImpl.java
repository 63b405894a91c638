/*
 * ProductSkuStock rows get inherited CRUD through ProductSkuStockMapper; this Spring bean adds one
 * method that runs a filtered, paged select and returns its MyBatis-Plus Page converted into the
 * project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuStock;
import com.prilelor.boxes.mould.nebula.mapper.ProductSkuStockMapper;
import com.prilelor.boxes.mould.nebula.service.IProductSkuStockService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品库存服务实现类
 */
@Service
public class ProductSkuStockServiceImpl extends ServiceImpl<ProductSkuStockMapper, ProductSkuStock> implements IProductSkuStockService {

    /**
     * The wrapper decides which stock rows match; the Page decides the slice, e.g. current 3 with
     * size 50 skips the first 100 matches.
     */
    @Override
    public Pagination<ProductSkuStock> selectPagination(Page<ProductSkuStock> page, Wrapper<ProductSkuStock> queryWrapper) {
        // super.page queries through the mapper, and PaginationPlus.builder turns the Page into a
        // Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
