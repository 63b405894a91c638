package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Person;
import com.spring.boxes.dollar.support.Pagination;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IPersonService extends IService<Person> {

    /**
     * 分页查询方法
     */
    Pagination<Person> selectPagination(Page<Person> page, Wrapper<Person> wp);
}
