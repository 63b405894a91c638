/*
 * MyBatis-Plus mapper giving generic CRUD operations for ResumeEdu rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ResumeEdu;

public interface ResumeEduMapper extends BaseMapper<ResumeEdu> {
}
