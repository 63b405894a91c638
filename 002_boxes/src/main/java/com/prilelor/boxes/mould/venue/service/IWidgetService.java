package com.prilelor.boxes.mould.venue.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.venue.entity.Widget;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 组件服务类
 */
public interface IWidgetService extends IService<Widget> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<Widget> selectPagination(Page<Widget> page, Wrapper<Widget> queryWrapper);
}
