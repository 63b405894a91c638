/*
 * Pages through VirtualCurrencyFlow records. The class extends MyBatis-Plus ServiceImpl, which
 * wires VirtualCurrencyFlowMapper and inherits the common persistence methods. Spring registers it
 * as a bean, and its one added method builds a Pagination from a page query filtered by the
 * caller's wrapper.
 */
package com.prilelor.boxes.mould.virtual.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrencyFlow;
import com.prilelor.boxes.mould.virtual.mapper.VirtualCurrencyFlowMapper;
import com.prilelor.boxes.mould.virtual.service.IVirtualCurrencyFlowService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 虚拟货币流水服务实现类
 */
@Service
public class VirtualCurrencyFlowServiceImpl extends ServiceImpl<VirtualCurrencyFlowMapper, VirtualCurrencyFlow> implements IVirtualCurrencyFlowService {
	
	/**
	 * SLF4J logger bound to this class.
	 */
	private static final Logger log = LoggerFactory.getLogger(VirtualCurrencyFlowServiceImpl.class);
	
	/**
	 * 根据条件获取分页对象
	 *
	 * @param page         页对象
	 * @param queryWrapper 条件对象
	 * @return 分页对象
	 */
	@Override
	public Pagination<VirtualCurrencyFlow> selectPagination(Page<VirtualCurrencyFlow> page, Wrapper<VirtualCurrencyFlow> queryWrapper) {
		// super.page queries the mapper with the wrapper's conditions and writes the matching rows
		// into the given Page, which it returns. For size 50 and current 2 that covers flows 51 to
		// 100 before PaginationPlus.builder converts it.
		return PaginationPlus.builder(super.page(page, queryWrapper));
	}
	
	
}
