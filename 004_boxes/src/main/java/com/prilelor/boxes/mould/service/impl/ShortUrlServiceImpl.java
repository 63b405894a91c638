/*
 * Spring service for ShortUrl, created on first use, whose CRUD comes from MyBatis-Plus
 * ServiceImpl with ShortUrlMapper; ShortUrlDataLoader calls its listByIds.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.mapper.ShortUrlMapper;
import com.prilelor.boxes.mould.service.IShortUrlService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ShortUrlServiceImpl extends ServiceImpl<ShortUrlMapper, ShortUrl> implements IShortUrlService {

    @Override
    public Pagination<ShortUrl> selectPagination(Page<ShortUrl> page, Wrapper<ShortUrl> wrapper) {
        // Runs the inherited paged query with the wrapper's conditions and wraps the resulting
        // Page as Pagination via PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
