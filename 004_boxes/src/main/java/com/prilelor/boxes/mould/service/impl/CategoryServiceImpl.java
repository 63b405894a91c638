/*
 * Lazy Spring service for Category built on MyBatis-Plus ServiceImpl with CategoryMapper, adding
 * paged listing and the lookup of zTree nodes by category ids.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.mapper.CategoryMapper;
import com.prilelor.boxes.mould.service.ICategoryService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class CategoryServiceImpl extends ServiceImpl<CategoryMapper, Category> implements ICategoryService {

    @Override
    public Pagination<Category> selectPagination(Page<Category> page, Wrapper<Category> wrapper) {
        // The inherited page query fills the Page under the wrapper's conditions before
        // PaginationPlus.builder converts it to Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }

    @Override
    public List<ZTreeView> selectZTreeByIds(List<Long> ids) {
        // A null or empty id list returns a new empty list without calling the mapper, whose
        // foreach would otherwise build an empty IN clause; for ids [3, 8] the mapper returns
        // nodes only for rows that exist.
        return ids == null || ids.isEmpty() ? new ArrayList<>() : baseMapper.selectZTreeByIds(ids);
    }
}
