/*
 * Spring-managed service for Feedback rows that inherits CRUD over FeedbackMapper and adds one
 * filtered page query returned as Pagination instead of a MyBatis-Plus Page.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Feedback;
import com.prilelor.boxes.mould.nebula.mapper.FeedbackMapper;
import com.prilelor.boxes.mould.nebula.service.IFeedbackService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 用户反馈服务实现类
 */
@Service
public class FeedbackServiceImpl extends ServiceImpl<FeedbackMapper, Feedback> implements IFeedbackService {

    /**
     * The Page sets the slice: current 3 with size 10 gives matches 21 to 30 of the wrapper's
     * result.
     */
    @Override
    public Pagination<Feedback> selectPagination(Page<Feedback> page, Wrapper<Feedback> queryWrapper) {
        // super keeps the call on the inherited page implementation; the returned Page is then
        // converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
