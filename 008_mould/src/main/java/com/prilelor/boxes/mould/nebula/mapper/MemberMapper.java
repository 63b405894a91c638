/*
 * MyBatis-Plus mapper giving generic CRUD operations for Member rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Member;

public interface MemberMapper extends BaseMapper<Member> {
}
