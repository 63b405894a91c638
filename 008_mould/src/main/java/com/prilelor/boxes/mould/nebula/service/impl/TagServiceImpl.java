/*
 * Gives tag rows the standard MyBatis-Plus service operations through TagMapper and adds a paged
 * query that returns Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Tag;
import com.prilelor.boxes.mould.nebula.mapper.TagMapper;
import com.prilelor.boxes.mould.nebula.service.ITagService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 标签服务实现类
 */
@Service
public class TagServiceImpl extends ServiceImpl<TagMapper, Tag> implements ITagService {

    /**
     * Both arguments go straight to the inherited query.
     */
    @Override
    public Pagination<Tag> selectPagination(Page<Tag> page, Wrapper<Tag> queryWrapper) {
        // PaginationPlus.builder converts the filled Page, with its rows and total, into the
        // Pagination handed back.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
