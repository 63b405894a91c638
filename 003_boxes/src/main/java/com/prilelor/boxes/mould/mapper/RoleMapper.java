/*
 * Adds one hand-written user-to-role select to the generic BaseMapper.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.Role;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * Only the person_role link is checked against enabled, so disabled roles still come back; results
 * are ordered by sort descending, then id.
 */
@Mapper
public interface RoleMapper extends BaseMapper<Role> {

    /**
     * 用户经有效关联(person_role.enabled)拥有的角色
     */
    @Select("SELECT r.* FROM role r JOIN person_role p ON p.role_id = r.id"
            + " WHERE p.user_id = #{userId} AND p.enabled = #{enabled} ORDER BY r.sort DESC, r.id")
    List<Role> selectUserRoles(@Param("userId") long userId, @Param("enabled") int enabled);
}
