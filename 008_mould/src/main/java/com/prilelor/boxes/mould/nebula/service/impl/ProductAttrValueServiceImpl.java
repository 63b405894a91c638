/*
 * ProductAttrValue rows are handled through ProductAttrValueMapper by inherited ServiceImpl
 * methods; the Spring bean adds a paged, wrapper-filtered select whose filled Page is rebuilt by
 * PaginationPlus into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrValue;
import com.prilelor.boxes.mould.nebula.mapper.ProductAttrValueMapper;
import com.prilelor.boxes.mould.nebula.service.IProductAttrValueService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 商品属性值服务实现类
 */
@Service
public class ProductAttrValueServiceImpl extends ServiceImpl<ProductAttrValueMapper, ProductAttrValue> implements IProductAttrValueService {

    /**
     * The offset is (current - 1) * size, so current 3 with size 25 starts after 50 matching rows
     * and returns up to 25.
     */
    @Override
    public Pagination<ProductAttrValue> selectPagination(Page<ProductAttrValue> page, Wrapper<ProductAttrValue> queryWrapper) {
        // Calling super keeps the query on the inherited page method; its Page then goes to the
        // builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
