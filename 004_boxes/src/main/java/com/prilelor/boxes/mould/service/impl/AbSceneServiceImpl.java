/*
 * Spring service for AbScene, created on first use, inheriting CRUD from MyBatis-Plus ServiceImpl
 * with AbSceneMapper as its mapper.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.AbScene;
import com.prilelor.boxes.mould.mapper.AbSceneMapper;
import com.prilelor.boxes.mould.service.IAbSceneService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AbSceneServiceImpl extends ServiceImpl<AbSceneMapper, AbScene> implements IAbSceneService {

    @Override
    public Pagination<AbScene> selectPagination(Page<AbScene> page, Wrapper<AbScene> wrapper) {
        // The page and wrapper go straight to the inherited page query; PaginationPlus.builder
        // then turns the filled Page into a Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
