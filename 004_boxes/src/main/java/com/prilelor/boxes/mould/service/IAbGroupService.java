package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.AbGroup;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAbGroupService extends IService<AbGroup> {

    /**
     * 分页查询方法
     * @param page
     * @param wp
     * @return
     */
    public Pagination<AbGroup> selectPagination(Page<AbGroup> page, Wrapper<AbGroup> wp);
}
