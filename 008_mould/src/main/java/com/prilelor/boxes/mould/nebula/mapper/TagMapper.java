/*
 * MyBatis-Plus mapper giving generic CRUD operations for Tag rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Tag;

public interface TagMapper extends BaseMapper<Tag> {
}
