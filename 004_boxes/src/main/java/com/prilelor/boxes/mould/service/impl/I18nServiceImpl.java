/*
 * Spring service for I18n, created on first use, that inherits CRUD from MyBatis-Plus ServiceImpl
 * with I18nMapper underneath.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.I18n;
import com.prilelor.boxes.mould.mapper.I18nMapper;
import com.prilelor.boxes.mould.service.II18nService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class I18nServiceImpl extends ServiceImpl<I18nMapper, I18n> implements II18nService {

    @Override
    public Pagination<I18n> selectPagination(Page<I18n> page, Wrapper<I18n> wrapper) {
        // The wrapper's conditions restrict the inherited page query; PaginationPlus.builder turns
        // the filled Page into a Pagination.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
