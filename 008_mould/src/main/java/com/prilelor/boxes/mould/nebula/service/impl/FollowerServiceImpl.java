/*
 * Follower rows get the inherited CRUD through FollowerMapper; this service adds one method that
 * runs a wrapper-filtered paged select and returns it as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Follower;
import com.prilelor.boxes.mould.nebula.mapper.FollowerMapper;
import com.prilelor.boxes.mould.nebula.service.IFollowerService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 粉丝服务实现类
 */
@Service
public class FollowerServiceImpl extends ServiceImpl<FollowerMapper, Follower> implements IFollowerService {

    /**
     * The caller's Page chooses the slice and the wrapper chooses the rows; size 20 at current 2
     * returns matches 21 to 40.
     */
    @Override
    public Pagination<Follower> selectPagination(Page<Follower> page, Wrapper<Follower> queryWrapper) {
        // super.page runs the query, and its Page is converted here.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
