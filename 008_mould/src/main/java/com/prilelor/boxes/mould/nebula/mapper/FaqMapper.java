/*
 * MyBatis-Plus mapper giving generic CRUD operations for Faq rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Faq;

public interface FaqMapper extends BaseMapper<Faq> {
}
