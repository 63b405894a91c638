/*
 * Spring-managed service for Article rows that delegates storage to ArticleMapper through the
 * inherited ServiceImpl methods and exposes a paged, filtered read converted to Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Article;
import com.prilelor.boxes.mould.nebula.mapper.ArticleMapper;
import com.prilelor.boxes.mould.nebula.service.IArticleService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 文章服务实现类
 */
@Service
public class ArticleServiceImpl extends ServiceImpl<ArticleMapper, Article> implements IArticleService {

    /**
     * The slice is set by the Page: for current 2 and size 15 the offset is (2 - 1) * 15 = 15.
     */
    @Override
    public Pagination<Article> selectPagination(Page<Article> page, Wrapper<Article> queryWrapper) {
        // The Page filled by the inherited query is passed straight to PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
