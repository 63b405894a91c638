/*
 * MyBatis-Plus mapper giving generic CRUD operations for AdPlace rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;

public interface AdPlaceMapper extends BaseMapper<AdPlace> {
}
