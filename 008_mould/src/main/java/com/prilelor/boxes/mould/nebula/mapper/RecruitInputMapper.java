/*
 * MyBatis-Plus mapper giving generic CRUD operations for RecruitInput entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.RecruitInput;

public interface RecruitInputMapper extends BaseMapper<RecruitInput> {
}
