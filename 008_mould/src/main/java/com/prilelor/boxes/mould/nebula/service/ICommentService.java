package com.prilelor.boxes.mould.nebula.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 评论服务类
 */
public interface ICommentService extends IService<Comment> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<Comment> selectPagination(Page<Comment> page, Wrapper<Comment> queryWrapper);
}
