/*
 * MyBatis-Plus mapper giving generic CRUD operations for Source rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Source;

public interface SourceMapper extends BaseMapper<Source> {
}
