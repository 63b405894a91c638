package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Category;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICategoryService extends IService<Category> {

    /**
     * 分页查询方法
     * @param page
     * @param wp
     * @return
     */
    public Pagination<Category> selectPagination(Page<Category> page, Wrapper<Category> wp);

    /**
     * 分类编号对应的 zTree 节点
     */
    public List<ZTreeView> selectZTreeByIds(List<Long> ids);
}
