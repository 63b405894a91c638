package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.AbScene;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAbSceneService extends IService<AbScene> {

    /**
     * 分页查询方法
     * @param page
     * @param wp
     * @return
     */
    public Pagination<AbScene> selectPagination(Page<AbScene> page, Wrapper<AbScene> wp);
}
