/*
 * Lazy Spring service for Applet whose CRUD and batch queries come from MyBatis-Plus ServiceImpl
 * backed by AppletMapper.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Applet;
import com.prilelor.boxes.mould.mapper.AppletMapper;
import com.prilelor.boxes.mould.service.IAppletService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AppletServiceImpl extends ServiceImpl<AppletMapper, Applet> implements IAppletService {

    @Override
    public Pagination<Applet> selectPagination(Page<Applet> page, Wrapper<Applet> wrapper) {
        // Conditions from the wrapper limit the inherited page query, and the filled Page is
        // converted to the project's Pagination by PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
