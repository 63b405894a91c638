/*
 * Spring service for FirmStaff rows built on ServiceImpl with FirmStaffMapper, adding a filtered
 * paged read whose MyBatis-Plus Page is rebuilt into the project's Pagination type.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.FirmStaff;
import com.prilelor.boxes.mould.nebula.mapper.FirmStaffMapper;
import com.prilelor.boxes.mould.nebula.service.IFirmStaffService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 企业职员服务实现类
 */
@Service
public class FirmStaffServiceImpl extends ServiceImpl<FirmStaffMapper, FirmStaff> implements IFirmStaffService {

    /**
     * The offset is (current - 1) * size, so current 5 with size 8 starts after 32 matching rows.
     */
    @Override
    public Pagination<FirmStaff> selectPagination(Page<FirmStaff> page, Wrapper<FirmStaff> queryWrapper) {
        // The page query goes through super, then PaginationPlus.builder converts its result.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
