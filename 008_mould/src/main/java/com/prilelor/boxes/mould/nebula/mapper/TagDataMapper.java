/*
 * MyBatis-Plus mapper giving generic CRUD operations for TagData rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.TagData;

public interface TagDataMapper extends BaseMapper<TagData> {
}
