package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Follower;

/**
 * 粉丝 Mapper
 */
public interface FollowerMapper extends BaseMapper<Follower> {
}
