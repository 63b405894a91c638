package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Moment;

/**
 * 动态 Mapper
 */
public interface MomentMapper extends BaseMapper<Moment> {
}
