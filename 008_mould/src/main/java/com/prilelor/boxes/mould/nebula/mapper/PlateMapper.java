package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Plate;

/**
 * 板块 Mapper
 */
public interface PlateMapper extends BaseMapper<Plate> {
}
