/*
 * Implements the Widget service on MyBatis-Plus ServiceImpl, which gives CRUD through
 * WidgetMapper; the only extra method is a paged query.
 */
package com.prilelor.boxes.mould.venue.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.venue.entity.Widget;
import com.prilelor.boxes.mould.venue.mapper.WidgetMapper;
import com.prilelor.boxes.mould.venue.service.IWidgetService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 组件服务实现类
 */
@Service
public class WidgetServiceImpl extends ServiceImpl<WidgetMapper, Widget> implements IWidgetService {

    /**
     * Fills the given Page through the inherited page query and returns it converted by
     * PaginationPlus.builder into a Pagination.
     */
    @Override
    public Pagination<Widget> selectPagination(Page<Widget> page, Wrapper<Widget> queryWrapper) {
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
