package com.prilelor.boxes.mould.venue.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.venue.entity.VenueBrick;

/**
 * 展位 Mapper
 */
public interface VenueBrickMapper extends BaseMapper<VenueBrick> {
}
