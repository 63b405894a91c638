/*
 * Faq rows are read and written through FaqMapper by the inherited ServiceImpl methods; the bean
 * adds a paged select that comes back wrapped as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Faq;
import com.prilelor.boxes.mould.nebula.mapper.FaqMapper;
import com.prilelor.boxes.mould.nebula.service.IFaqService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 站内帮助服务实现类
 */
@Service
public class FaqServiceImpl extends ServiceImpl<FaqMapper, Faq> implements IFaqService {

    /**
     * Which rows are chosen depends on the wrapper; how many and from where depends on the Page's
     * size and current.
     */
    @Override
    public Pagination<Faq> selectPagination(Page<Faq> page, Wrapper<Faq> queryWrapper) {
        // super.page queries through the mapper, and PaginationPlus.builder wraps the Page.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
