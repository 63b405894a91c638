/*
 * MyBatis-Plus mapper giving generic CRUD operations for Resume rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Resume;

public interface ResumeMapper extends BaseMapper<Resume> {
}
