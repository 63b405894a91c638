/*
 * MyBatis-Plus mapper giving generic CRUD operations for FormTemplet entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.FormTemplet;

public interface FormTempletMapper extends BaseMapper<FormTemplet> {
}
