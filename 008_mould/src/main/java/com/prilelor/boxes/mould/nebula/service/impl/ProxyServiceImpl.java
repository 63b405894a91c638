/*
 * Service for Proxy rows built on ServiceImpl with ProxyMapper, adding to inherited CRUD one
 * paged, filtered query returned as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Proxy;
import com.prilelor.boxes.mould.nebula.mapper.ProxyMapper;
import com.prilelor.boxes.mould.nebula.service.IProxyService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 网络代理服务实现类
 */
@Service
public class ProxyServiceImpl extends ServiceImpl<ProxyMapper, Proxy> implements IProxyService {

    /**
     * The wrapper filters and the Page slices; current 1 with size 10 yields the first ten
     * matches.
     */
    @Override
    public Pagination<Proxy> selectPagination(Page<Proxy> page, Wrapper<Proxy> queryWrapper) {
        // The inherited query fills the Page handed to PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
