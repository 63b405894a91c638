/*
 * Gives paged access to VirtualCurrency rows. Spring manages it as a bean, and ServiceImpl
 * supplies the VirtualCurrencyMapper and the generic CRUD operations. selectPagination layers a
 * single step on top: it runs the caller's page and filter through the inherited query and returns
 * a Pagination view of the result.
 */
package com.prilelor.boxes.mould.virtual.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrency;
import com.prilelor.boxes.mould.virtual.mapper.VirtualCurrencyMapper;
import com.prilelor.boxes.mould.virtual.service.IVirtualCurrencyService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 虚拟货币服务实现类
 */
@Service
public class VirtualCurrencyServiceImpl extends ServiceImpl<VirtualCurrencyMapper, VirtualCurrency> implements IVirtualCurrencyService {

    /**
     * Logger named after this class.
     */
    private static final Logger log = LoggerFactory.getLogger(VirtualCurrencyServiceImpl.class);

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    @Override
    public Pagination<VirtualCurrency> selectPagination(Page<VirtualCurrency> page, Wrapper<VirtualCurrency> queryWrapper) {
        // The caller's Page decides the slice and is filled in by super.page. For example, current
        // 4 with size 5 returns currencies 16 to 20, after which PaginationPlus.builder builds the
        // Pagination returned.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
