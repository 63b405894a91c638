package com.prilelor.boxes.mould.virtual.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrencyFlow;

/**
 * 虚拟货币钱流 Mapper
 *
 **/
public interface VirtualCurrencyFlowMapper extends BaseMapper<VirtualCurrencyFlow> {

}
