/*
 * Generic BaseMapper CRUD on person_role; PersonRoleServiceImpl uses it for its batch upsert.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.PersonRole;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PersonRoleMapper extends BaseMapper<PersonRole> {
}
