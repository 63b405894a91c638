/*
 * Spring-managed service giving Friender rows inherited CRUD through FrienderMapper and a paged,
 * wrapper-filtered query whose MyBatis-Plus Page is converted to Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Friender;
import com.prilelor.boxes.mould.nebula.mapper.FrienderMapper;
import com.prilelor.boxes.mould.nebula.service.IFrienderService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 好友服务实现类
 */
@Service
public class FrienderServiceImpl extends ServiceImpl<FrienderMapper, Friender> implements IFrienderService {

    /**
     * The slice comes from the Page: current 2 with size 25 skips the first 25 matching rows.
     */
    @Override
    public Pagination<Friender> selectPagination(Page<Friender> page, Wrapper<Friender> queryWrapper) {
        // super.page runs the select through the mapper, and the result is converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
