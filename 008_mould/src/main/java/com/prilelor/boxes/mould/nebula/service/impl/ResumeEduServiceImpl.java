/*
 * Runs education-history records through ResumeEduMapper with the inherited MyBatis-Plus service
 * methods, plus a paged query that converts the library's page into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.ResumeEdu;
import com.prilelor.boxes.mould.nebula.mapper.ResumeEduMapper;
import com.prilelor.boxes.mould.nebula.service.IResumeEduService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 简历教育经历服务实现类
 */
@Service
public class ResumeEduServiceImpl extends ServiceImpl<ResumeEduMapper, ResumeEdu> implements IResumeEduService {

    /**
     * Callers build both arguments, and neither is changed here.
     */
    @Override
    public Pagination<ResumeEdu> selectPagination(Page<ResumeEdu> page, Wrapper<ResumeEdu> queryWrapper) {
        // The total comes from the count that MyBatis-Plus pagination runs along with the row
        // query, and both end up in the returned Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
