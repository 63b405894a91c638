package com.prilelor.boxes.mould.venue.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.venue.entity.Widget;

/**
 * 组件 Mapper
 */
public interface WidgetMapper extends BaseMapper<Widget> {
}
