package com.prilelor.boxes.mould.virtual.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrency;

/**
 * 虚拟货币 Mapper
 *
 **/
public interface VirtualCurrencyMapper extends BaseMapper<VirtualCurrency> {

}
