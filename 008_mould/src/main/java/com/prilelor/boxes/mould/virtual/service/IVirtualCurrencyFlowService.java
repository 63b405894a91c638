package com.prilelor.boxes.mould.virtual.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrencyFlow;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 虚拟货币流水服务类
 */
public interface IVirtualCurrencyFlowService extends IService<VirtualCurrencyFlow> {
    
    /**
     * 根据条件获取分页对象
     *
     * @param page 页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<VirtualCurrencyFlow> selectPagination(Page<VirtualCurrencyFlow> page, Wrapper<VirtualCurrencyFlow> queryWrapper);
}
