/*
 * MyBatis-Plus mapper giving generic CRUD operations for Push rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Push;

public interface PushMapper extends BaseMapper<Push> {
}
