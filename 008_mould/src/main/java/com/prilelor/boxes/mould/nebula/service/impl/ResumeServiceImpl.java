/*
 * Handles résumé rows through ResumeMapper with the inherited ServiceImpl operations and one paged
 * query that converts the library's page object into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Resume;
import com.prilelor.boxes.mould.nebula.mapper.ResumeMapper;
import com.prilelor.boxes.mould.nebula.service.IResumeService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 简历服务实现类
 */
@Service
public class ResumeServiceImpl extends ServiceImpl<ResumeMapper, Resume> implements IResumeService {

    /**
     * The filter rows are passed in as a Wrapper built by the caller.
     */
    @Override
    public Pagination<Resume> selectPagination(Page<Resume> page, Wrapper<Resume> queryWrapper) {
        // One inherited call counts and fetches the page, and PaginationPlus.builder reshapes it
        // into the returned type.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
