/*
 * Lazily created Spring service for Rule built on MyBatis-Plus ServiceImpl with RuleMapper;
 * RuleDataLoader relies on its inherited listByIds.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Rule;
import com.prilelor.boxes.mould.mapper.RuleMapper;
import com.prilelor.boxes.mould.service.IRuleService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class RuleServiceImpl extends ServiceImpl<RuleMapper, Rule> implements IRuleService {

    @Override
    public Pagination<Rule> selectPagination(Page<Rule> page, Wrapper<Rule> wrapper) {
        // Applies the wrapper to the inherited page query and converts the filled Page into
        // Pagination through PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }
}
