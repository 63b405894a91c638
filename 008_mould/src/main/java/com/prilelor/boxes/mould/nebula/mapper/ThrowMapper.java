/*
 * MyBatis-Plus mapper giving generic CRUD operations for Throw rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Throw;

public interface ThrowMapper extends BaseMapper<Throw> {
}
