/*
 * MyBatis-Plus mapper giving generic CRUD operations for ResumeItem entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ResumeItem;

public interface ResumeItemMapper extends BaseMapper<ResumeItem> {
}
