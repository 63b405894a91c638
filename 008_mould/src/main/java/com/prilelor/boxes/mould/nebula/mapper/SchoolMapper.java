/*
 * MyBatis-Plus mapper giving generic CRUD operations for School rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.School;

public interface SchoolMapper extends BaseMapper<School> {
}
