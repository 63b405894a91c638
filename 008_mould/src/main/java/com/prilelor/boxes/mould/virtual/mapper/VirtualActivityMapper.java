package com.prilelor.boxes.mould.virtual.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualActivity;

/**
 * 活动 Mapper
 *
 **/
public interface VirtualActivityMapper extends BaseMapper<VirtualActivity> {

}
