/*
 * Spring service for Chatting rows built on MyBatis-Plus ServiceImpl with ChattingMapper, adding a
 * paged query that hands the MyBatis-Plus Page to PaginationPlus for the Pagination return type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Chatting;
import com.prilelor.boxes.mould.nebula.mapper.ChattingMapper;
import com.prilelor.boxes.mould.nebula.service.IChattingService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 会话服务实现类
 */
@Service
public class ChattingServiceImpl extends ServiceImpl<ChattingMapper, Chatting> implements IChattingService {

    /**
     * Rows matching the wrapper are cut to one page; current 4 with size 5 returns matches 16 to
     * 20.
     */
    @Override
    public Pagination<Chatting> selectPagination(Page<Chatting> page, Wrapper<Chatting> queryWrapper) {
        // The super call uses the inherited page method even if this class overrides page.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
