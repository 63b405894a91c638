/*
 * MyBatis-Plus mapper giving generic CRUD operations for Feedback rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Feedback;

public interface FeedbackMapper extends BaseMapper<Feedback> {
}
