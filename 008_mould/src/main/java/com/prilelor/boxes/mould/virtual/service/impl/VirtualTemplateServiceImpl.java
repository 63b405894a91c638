/*
 * Wraps VirtualTemplate persistence in a Spring service. The MyBatis-Plus ServiceImpl base injects
 * VirtualTemplateMapper and provides the usual CRUD methods. selectPagination runs a page query
 * filtered by the caller's conditions and returns it in the project's Pagination form.
 */
package com.prilelor.boxes.mould.virtual.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.virtual.entity.VirtualTemplate;
import com.prilelor.boxes.mould.virtual.mapper.VirtualTemplateMapper;
import com.prilelor.boxes.mould.virtual.service.IVirtualTemplateService;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 虚拟模板服务实现类
 */
@Service
public class VirtualTemplateServiceImpl extends ServiceImpl<VirtualTemplateMapper, VirtualTemplate> implements IVirtualTemplateService {
	
	/**
	 * Class-scoped SLF4J logger for template service output.
	 */
	private static final Logger log = LoggerFactory.getLogger(VirtualTemplateServiceImpl.class);
	
	/**
	 * 根据条件获取分页对象
	 *
	 * @param page         页对象
	 * @param queryWrapper 条件对象
	 * @return 分页对象
	 */
	@Override
	public Pagination<VirtualTemplate> selectPagination(Page<VirtualTemplate> page, Wrapper<VirtualTemplate> queryWrapper) {
		// The inherited page call fills the supplied Page with templates matching the wrapper.
		// Current 1 with size 15 yields the first fifteen, and PaginationPlus.builder then turns
		// that page into a Pagination.
		return PaginationPlus.builder(super.page(page, queryWrapper));
	}
}
