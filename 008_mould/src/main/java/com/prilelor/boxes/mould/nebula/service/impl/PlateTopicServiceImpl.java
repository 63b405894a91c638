/*
 * Service bean for PlateTopic rows that inherits MyBatis-Plus CRUD over PlateTopicMapper and adds
 * a filtered, paged read handed to PaginationPlus for the Pagination return type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;
import com.prilelor.boxes.mould.nebula.mapper.PlateTopicMapper;
import com.prilelor.boxes.mould.nebula.service.IPlateTopicService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 话题服务实现类
 */
@Service
public class PlateTopicServiceImpl extends ServiceImpl<PlateTopicMapper, PlateTopic> implements IPlateTopicService {

    /**
     * The caller's Page sets where the slice starts and how long it is; current 4 with size 20
     * skips 60 matches.
     */
    @Override
    public Pagination<PlateTopic> selectPagination(Page<PlateTopic> page, Wrapper<PlateTopic> queryWrapper) {
        // The inherited page query fills the Page that is then converted.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
