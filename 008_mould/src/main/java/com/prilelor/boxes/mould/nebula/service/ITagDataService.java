package com.prilelor.boxes.mould.nebula.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.nebula.entity.TagData;
import com.spring.boxes.dollar.support.Pagination;

/**
 * 标签数据服务类
 */
public interface ITagDataService extends IService<TagData> {

    /**
     * 根据条件获取分页对象
     *
     * @param page         页对象
     * @param queryWrapper 条件对象
     * @return 分页对象
     */
    Pagination<TagData> selectPagination(Page<TagData> page, Wrapper<TagData> queryWrapper);
}
