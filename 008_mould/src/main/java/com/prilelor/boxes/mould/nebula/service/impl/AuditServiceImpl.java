/*
 * Service bean over AuditMapper: inherited ServiceImpl methods cover Audit CRUD, and the one added
 * method runs a conditional paged select and returns it as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Audit;
import com.prilelor.boxes.mould.nebula.mapper.AuditMapper;
import com.prilelor.boxes.mould.nebula.service.IAuditService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 审核服务实现类
 */
@Service
public class AuditServiceImpl extends ServiceImpl<AuditMapper, Audit> implements IAuditService {

    /**
     * The wrapper's conditions choose which Audit rows count; the Page's current and size choose
     * which of them come back.
     */
    @Override
    public Pagination<Audit> selectPagination(Page<Audit> page, Wrapper<Audit> queryWrapper) {
        // super.page queries through the mapper, then the result is converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
