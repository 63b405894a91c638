package com.prilelor.boxes.mould.nebula.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.nebula.entity.Treaty;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 站内协议服务类
 */
public interface ITreatyService extends IService<Treaty> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<Treaty> selectPagination(Page<Treaty> page, Wrapper<Treaty> queryWrapper);
}
