package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Friender;

/**
 * 好友 Mapper
 */
public interface FrienderMapper extends BaseMapper<Friender> {
}
