/*
 * Exposes ResumePair rows through ResumePairMapper with the standard MyBatis-Plus service methods
 * and adds a paged lookup that returns Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ResumePair;
import com.prilelor.boxes.mould.nebula.mapper.ResumePairMapper;
import com.prilelor.boxes.mould.nebula.service.IResumePairService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 简历附加项服务实现类
 */
@Service
public class ResumePairServiceImpl extends ServiceImpl<ResumePairMapper, ResumePair> implements IResumePairService {

    /**
     * Page size and index come from the Page argument, and the conditions come from the wrapper.
     */
    @Override
    public Pagination<ResumePair> selectPagination(Page<ResumePair> page, Wrapper<ResumePair> queryWrapper) {
        // Delegates to the inherited page method, then wraps the rows and the row total in a
        // Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
