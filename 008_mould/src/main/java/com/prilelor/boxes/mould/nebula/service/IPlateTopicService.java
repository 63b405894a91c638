package com.prilelor.boxes.mould.nebula.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 话题服务类
 */
public interface IPlateTopicService extends IService<PlateTopic> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<PlateTopic> selectPagination(Page<PlateTopic> page, Wrapper<PlateTopic> queryWrapper);
}
