package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;

/**
 * 话题 Mapper
 */
public interface PlateTopicMapper extends BaseMapper<PlateTopic> {
}
