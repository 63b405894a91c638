/*
 * Spring service bean for ProductSkuTemplet rows that inherits MyBatis-Plus CRUD over
 * ProductSkuTempletMapper and adds a paged, wrapper-filtered query whose filled Page is turned
 * into the project's Pagination return type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuTemplet;
import com.prilelor.boxes.mould.nebula.mapper.ProductSkuTempletMapper;
import com.prilelor.boxes.mould.nebula.service.IProductSkuTempletService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品规格模板服务实现类
 */
@Service
public class ProductSkuTempletServiceImpl extends ServiceImpl<ProductSkuTempletMapper, ProductSkuTemplet> implements IProductSkuTempletService {

    /**
     * The offset is (current - 1) * size; current 2 with size 8 starts after eight matching rows
     * and returns up to eight more.
     */
    @Override
    public Pagination<ProductSkuTemplet> selectPagination(Page<ProductSkuTemplet> page, Wrapper<ProductSkuTemplet> queryWrapper) {
        // The super call keeps the query on the inherited page method, and the Page it returns is
        // then converted by PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
