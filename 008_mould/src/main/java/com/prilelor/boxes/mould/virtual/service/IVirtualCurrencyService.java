package com.prilelor.boxes.mould.virtual.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrency;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 虚拟货币服务类
 */
public interface IVirtualCurrencyService extends IService<VirtualCurrency> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<VirtualCurrency> selectPagination(Page<VirtualCurrency> page, Wrapper<VirtualCurrency> queryWrapper);
}
