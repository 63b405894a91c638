/*
 * Lazily created Spring service for AbGroup built on MyBatis-Plus ServiceImpl, which wires in
 * AbGroupMapper and supplies generic CRUD and batch queries.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.AbGroup;
import com.prilelor.boxes.mould.mapper.AbGroupMapper;
import com.prilelor.boxes.mould.service.IAbGroupService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AbGroupServiceImpl extends ServiceImpl<AbGroupMapper, AbGroup> implements IAbGroupService {

    @Override
    public Pagination<AbGroup> selectPagination(Page<AbGroup> page, Wrapper<AbGroup> wrapper) {
        // The inherited page query applies the wrapper's conditions and fills the Page, which
        // PaginationPlus.builder converts into the project's Pagination result.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
