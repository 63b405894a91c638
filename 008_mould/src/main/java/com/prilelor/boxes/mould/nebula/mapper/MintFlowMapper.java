/*
 * MyBatis-Plus mapper giving generic CRUD operations for MintFlow rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.MintFlow;

public interface MintFlowMapper extends BaseMapper<MintFlow> {
}
