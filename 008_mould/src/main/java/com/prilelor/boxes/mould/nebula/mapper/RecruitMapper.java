/*
 * MyBatis-Plus mapper giving generic CRUD operations for Recruit rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Recruit;

public interface RecruitMapper extends BaseMapper<Recruit> {
}
