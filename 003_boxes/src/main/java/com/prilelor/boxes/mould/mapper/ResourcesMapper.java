/*
 * Adds two hand-written selects to the generic BaseMapper that walk the role and link tables. Each
 * binds its arguments as #{} parameters and orders by sort, then id.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.Resources;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * In the user query, DISTINCT removes repeats when two of the user's roles grant the same
 * resource, and every link plus the role must match enabled while the resources row's own enabled
 * is not checked. The role query returns an empty list once that role is disabled.
 */
@Mapper
public interface ResourcesMapper extends BaseMapper<Resources> {

    /**
     * 用户经有效关联的有效角色拥有的资源
     */
    @Select("SELECT DISTINCT s.* FROM resources s"
            + " JOIN role_resources rs ON rs.resources_id = s.id AND rs.enabled = #{enabled}"
            + " JOIN role r ON r.id = rs.role_id AND r.enabled = #{enabled}"
            + " JOIN person_role p ON p.role_id = r.id AND p.enabled = #{enabled}"
            + " WHERE p.user_id = #{userId} ORDER BY s.sort, s.id")
    List<Resources> selectUserResources(@Param("userId") long userId, @Param("enabled") int enabled);

    /**
     * 有效角色经有效关联拥有的资源
     */
    @Select("SELECT s.* FROM resources s"
            + " JOIN role_resources rs ON rs.resources_id = s.id AND rs.enabled = #{enabled}"
            + " JOIN role r ON r.id = rs.role_id AND r.enabled = #{enabled}"
            + " WHERE rs.role_id = #{roleId} ORDER BY s.sort, s.id")
    List<Resources> selectRoleResources(@Param("roleId") long roleId, @Param("enabled") int enabled);
}
