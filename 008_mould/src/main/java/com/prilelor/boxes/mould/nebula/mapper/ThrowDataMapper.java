/*
 * MyBatis-Plus mapper giving generic CRUD operations for ThrowData rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ThrowData;

public interface ThrowDataMapper extends BaseMapper<ThrowData> {
}
