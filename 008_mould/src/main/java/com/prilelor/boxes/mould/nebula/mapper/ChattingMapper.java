/*
 * MyBatis-Plus mapper giving generic CRUD operations for Chatting rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Chatting;

public interface ChattingMapper extends BaseMapper<Chatting> {
}
