/*
 * MyBatis-Plus mapper giving generic CRUD operations for Treaty rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Treaty;

public interface TreatyMapper extends BaseMapper<Treaty> {
}
