/*
 * Lazily created Spring service for Person that offers the generic MyBatis-Plus methods through
 * PersonMapper, plus a paged query returned as Pagination.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.mapper.PersonMapper;
import com.prilelor.boxes.mould.service.IPersonService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class PersonServiceImpl extends ServiceImpl<PersonMapper, Person> implements IPersonService {

    @Override
    public Pagination<Person> selectPagination(Page<Person> page, Wrapper<Person> wrapper) {
        // The page's size and index and the wrapper's filters go into one inherited page call, and
        // PaginationPlus.builder reshapes its result.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
