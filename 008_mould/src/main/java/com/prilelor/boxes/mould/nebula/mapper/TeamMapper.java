/*
 * MyBatis-Plus mapper giving generic CRUD operations for Team rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Team;

public interface TeamMapper extends BaseMapper<Team> {
}
