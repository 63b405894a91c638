package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.I18n;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface II18nService extends IService<I18n> {

    /**
     * 分页查询方法
     * @param page
     * @param wp
     * @return
     */
    public Pagination<I18n> selectPagination(Page<I18n> page, Wrapper<I18n> wp);
}
