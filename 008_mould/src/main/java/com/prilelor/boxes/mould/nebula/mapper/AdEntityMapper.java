/*
 * MyBatis-Plus mapper giving generic CRUD operations for AdEntity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.AdEntity;

public interface AdEntityMapper extends BaseMapper<AdEntity> {
}
