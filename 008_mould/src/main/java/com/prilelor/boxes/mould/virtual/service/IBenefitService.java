package com.prilelor.boxes.mould.virtual.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.virtual.entity.Benefit;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 权益服务类
 */
public interface IBenefitService extends IService<Benefit> {

    /**
     * 根据条件获取分页对象
     *
     * @param page 页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<Benefit> selectPagination(Page<Benefit> page, Wrapper<Benefit> queryWrapper);
}
