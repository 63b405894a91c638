/*
 * Exposes tag data rows through TagDataMapper with the inherited ServiceImpl operations and adds a
 * query that returns one page as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.TagData;
import com.prilelor.boxes.mould.nebula.mapper.TagDataMapper;
import com.prilelor.boxes.mould.nebula.service.ITagDataService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 标签数据服务实现类
 */
@Service
public class TagDataServiceImpl extends ServiceImpl<TagDataMapper, TagData> implements ITagDataService {

    /**
     * The wrapper limits both the count and the rows returned.
     */
    @Override
    public Pagination<TagData> selectPagination(Page<TagData> page, Wrapper<TagData> queryWrapper) {
        // The inherited page call does the counting and fetching, and the result is converted to
        // Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
