/*
 * Spring service that exposes paged queries of Throw rows. The inherited MyBatis-Plus ServiceImpl
 * runs the query through ThrowMapper, and selectPagination passes the filled page to
 * PaginationPlus.builder to build the Pagination result that callers receive.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Throw;
import com.prilelor.boxes.mould.nebula.mapper.ThrowMapper;
import com.prilelor.boxes.mould.nebula.service.IThrowService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @Description  服务实现类
*/
@Service
public class ThrowServiceImpl extends ServiceImpl<ThrowMapper, Throw> implements IThrowService {
    private static final Logger log = LoggerFactory.getLogger(ThrowServiceImpl.class);
    @Override
    public Pagination<Throw> selectPagination(Page<Throw> page, Wrapper<Throw> wrapper) {
        // super.page runs the wrapper's filter with the page number and size carried by the given
        // Page, so the builder sees both the rows and the totals for that request.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
