package com.prilelor.boxes.mould.venue.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.venue.entity.Solution;

/**
 * 解决方案 Mapper
 */
public interface SolutionMapper extends BaseMapper<Solution> {
}
