package com.prilelor.boxes.mould.virtual.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualTemplate;

/**
 * 虚拟货币模板 Mapper
 *
 **/
public interface VirtualTemplateMapper extends BaseMapper<VirtualTemplate> {

}
