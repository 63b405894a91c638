/*
 * MyBatis-Plus mapper giving generic CRUD operations for ResumePair entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ResumePair;

public interface ResumePairMapper extends BaseMapper<ResumePair> {
}
