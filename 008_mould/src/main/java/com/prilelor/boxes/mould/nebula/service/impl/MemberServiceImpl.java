/*
 * Member rows are stored and read through MemberMapper via inherited ServiceImpl methods; the bean
 * adds a filtered page query returned as Pagination.
 */
package com.prilelor.boxes.mould.nebula.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.mapper.MemberMapper;
import com.prilelor.boxes.mould.nebula.service.IMemberService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.stereotype.Service;

/**
 * 成员服务实现类
 */
@Service
public class MemberServiceImpl extends ServiceImpl<MemberMapper, Member> implements IMemberService {

    /**
     * The Page argument sets position and size, the wrapper sets conditions; current 4, size 10
     * returns matches 31 to 40.
     */
    @Override
    public Pagination<Member> selectPagination(Page<Member> page, Wrapper<Member> queryWrapper) {
        // Using super sends the call to the inherited page method.
        return PaginationPlus.builder(super.page(page, queryWrapper));
    }
}
