package com.prilelor.boxes.mould.nebula.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuTemplet;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 商品规格模板服务类
 */
public interface IProductSkuTempletService extends IService<ProductSkuTemplet> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<ProductSkuTemplet> selectPagination(Page<ProductSkuTemplet> page, Wrapper<ProductSkuTemplet> queryWrapper);
}
