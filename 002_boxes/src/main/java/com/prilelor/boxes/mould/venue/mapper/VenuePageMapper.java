package com.prilelor.boxes.mould.venue.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.venue.entity.VenuePage;

/**
 * 场馆页面 Mapper
 */
public interface VenuePageMapper extends BaseMapper<VenuePage> {
}
