/*
 * Gives the relation table the MyBatis-Plus CRUD operations through RelationMapper and adds one
 * paged query that returns the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.mapper.RelationMapper;
import com.prilelor.boxes.mould.nebula.service.IRelationService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 关系服务实现类
 */
@Service
public class RelationServiceImpl extends ServiceImpl<RelationMapper, Relation> implements IRelationService {

    /**
     * The page carries the page number and size, and the wrapper carries the filter conditions.
     */
    @Override
    public Pagination<Relation> selectPagination(Page<Relation> page, Wrapper<Relation> queryWrapper) {
        // super.page fills the Page with one page of rows and a row total, and
        // PaginationPlus.builder wraps that result for callers.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
