package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.MutantField;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface MutantFieldMapper extends BaseMapper<MutantField> {

}
