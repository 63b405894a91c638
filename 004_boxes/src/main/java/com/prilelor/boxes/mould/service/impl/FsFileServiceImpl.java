/*
 * Lazily created Spring service for FsFile, getting its CRUD and batch operations from
 * MyBatis-Plus ServiceImpl over FsFileMapper.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.FsFile;
import com.prilelor.boxes.mould.mapper.FsFileMapper;
import com.prilelor.boxes.mould.service.IFsFileService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FsFileServiceImpl extends ServiceImpl<FsFileMapper, FsFile> implements IFsFileService {

    @Override
    public Pagination<FsFile> selectPagination(Page<FsFile> page, Wrapper<FsFile> wrapper) {
        // Runs the inherited paged query filtered by the wrapper and wraps the resulting Page as
        // Pagination via PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
