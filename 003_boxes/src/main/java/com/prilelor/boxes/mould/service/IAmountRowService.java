package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.AmountRow;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAmountRowService extends IService<AmountRow> {

    /**
     * 分页查询方法
     */
    Pagination<AmountRow> selectPagination(Page<AmountRow> page, Wrapper<AmountRow> wp);
}
