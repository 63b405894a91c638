/*
 * Serves group rows through TeamMapper with the inherited MyBatis-Plus operations and adds one
 * paged lookup whose result is rewrapped as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Team;
import com.prilelor.boxes.mould.nebula.mapper.TeamMapper;
import com.prilelor.boxes.mould.nebula.service.ITeamService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 群组服务实现类
 */
@Service
public class TeamServiceImpl extends ServiceImpl<TeamMapper, Team> implements ITeamService {

    /**
     * The Page argument sets the offset and size, and the wrapper sets the conditions.
     */
    @Override
    public Pagination<Team> selectPagination(Page<Team> page, Wrapper<Team> queryWrapper) {
        // The count and the page of rows come from one inherited call, and they are then packed
        // into a Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
