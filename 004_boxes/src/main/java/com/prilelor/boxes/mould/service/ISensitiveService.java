package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Sensitive;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ISensitiveService extends IService<Sensitive> {

    /**
     * 分页查询方法
     * @param page
     * @param wp
     * @return
     */
    public Pagination<Sensitive> selectPagination(Page<Sensitive> page, Wrapper<Sensitive> wp);
}
