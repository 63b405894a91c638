/*
 * Answers paged queries over Benefit rows. Spring registers the class as a bean, the MyBatis-Plus
 * ServiceImpl base supplies BenefitMapper and the generic CRUD methods, and selectPagination turns
 * the library's page result into the project's Pagination type.
 */
package com.prilelor.boxes.mould.virtual.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.virtual.entity.Benefit;
import com.prilelor.boxes.mould.virtual.mapper.BenefitMapper;
import com.prilelor.boxes.mould.virtual.service.IBenefitService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 权益服务实现类
 */
@Service
public class BenefitServiceImpl extends ServiceImpl<BenefitMapper, Benefit> implements IBenefitService {

    /**
     * SLF4J logger named after this class.
     */
    private static final Logger log = LoggerFactory.getLogger(BenefitServiceImpl.class);

    /**
     * 根据条件获取分页对象
     *
     * @param page 页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    @Override
    public Pagination<Benefit> selectPagination(Page<Benefit> page, Wrapper<Benefit> queryWrapper) {
        // The inherited page call runs the wrapper's conditions through the mapper and fills the
        // caller's Page object; with current 3 and size 20 that is rows 41 to 60.
        // PaginationPlus.builder then turns it into a Pagination.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
