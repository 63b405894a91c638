/*
 * Spring-managed service giving Push rows CRUD through PushMapper via ServiceImpl, and a
 * wrapper-filtered paged select converted into Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Push;
import com.prilelor.boxes.mould.nebula.mapper.PushMapper;
import com.prilelor.boxes.mould.nebula.service.IPushService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 消息推送服务实现类
 */
@Service
public class PushServiceImpl extends ServiceImpl<PushMapper, Push> implements IPushService {

    /**
     * Rows are sliced by current and size; size 20 at current 3 returns matches 41 to 60.
     */
    @Override
    public Pagination<Push> selectPagination(Page<Push> page, Wrapper<Push> queryWrapper) {
        // super.page runs the select, and its Page is then wrapped.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
