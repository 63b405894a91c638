package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.MutantServe;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface MutantServeMapper extends BaseMapper<MutantServe> {

}
