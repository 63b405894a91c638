/*
 * Service over ProductMapper giving Product rows inherited MyBatis-Plus CRUD, plus one paged,
 * filtered select returned as Pagination rather than a raw Page.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Product;
import com.prilelor.boxes.mould.nebula.mapper.ProductMapper;
import com.prilelor.boxes.mould.nebula.service.IProductService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品服务实现类
 */
@Service
public class ProductServiceImpl extends ServiceImpl<ProductMapper, Product> implements IProductService {

    /**
     * The Page sets the slice: current 5 with size 10 skips 40 matching rows and returns the next
     * 10.
     */
    @Override
    public Pagination<Product> selectPagination(Page<Product> page, Wrapper<Product> queryWrapper) {
        // super.page runs the query, and the result is converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
