package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.MutantData;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface MutantDataMapper extends BaseMapper<MutantData> {

}
