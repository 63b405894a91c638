package com.prilelor.boxes.mould.virtual.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.virtual.entity.Benefit;

/**
 * 权益 Mapper
 *
 **/
public interface BenefitMapper extends BaseMapper<Benefit> {

}
