/*
 * Serves VirtualActivity data through MyBatis-Plus. ServiceImpl gives the injected
 * VirtualActivityMapper plus the standard save, update, remove and query methods, and Spring
 * exposes the class as a bean under IVirtualActivityService. The one added method runs a
 * conditional page query and returns it as a Pagination.
 */
package com.prilelor.boxes.mould.virtual.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.virtual.entity.VirtualActivity;
import com.prilelor.boxes.mould.virtual.mapper.VirtualActivityMapper;
import com.prilelor.boxes.mould.virtual.service.IVirtualActivityService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 虚拟活动服务实现类
 */
@Service
public class VirtualActivityServiceImpl extends ServiceImpl<VirtualActivityMapper, VirtualActivity> implements IVirtualActivityService {

    /**
     * Logger for this service, keyed to its class name.
     */
    private static final Logger log = LoggerFactory.getLogger(VirtualActivityServiceImpl.class);

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    @Override
    public Pagination<VirtualActivity> selectPagination(Page<VirtualActivity> page, Wrapper<VirtualActivity> queryWrapper) {
        // Both the page position and the filter come from the caller. A page with current 1 and
        // size 10 asks for the first ten matching activities, and the filled page is handed to
        // PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
