/*
 * Comment rows get CRUD from the inherited ServiceImpl over CommentMapper; the bean adds one
 * paged, wrapper-filtered select whose Page result is rebuilt as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.prilelor.boxes.mould.nebula.mapper.CommentMapper;
import com.prilelor.boxes.mould.nebula.service.ICommentService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 评论服务实现类
 */
@Service
public class CommentServiceImpl extends ServiceImpl<CommentMapper, Comment> implements ICommentService {

    /**
     * The page number and page size come from the Page argument; with size 10, current 1 covers
     * matches 1 to 10.
     */
    @Override
    public Pagination<Comment> selectPagination(Page<Comment> page, Wrapper<Comment> queryWrapper) {
        // The Page filled by super.page is what PaginationPlus.builder receives.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
