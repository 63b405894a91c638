/*
 * MyBatis-Plus mapper for Category rows that adds one annotated query returning id, parent_id as
 * pId and name for given ids as ZTreeView nodes.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.Category;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface CategoryMapper extends BaseMapper<Category> {

    /**
     * The foreach expands ids into an IN list, so callers must pass a non-empty list;
     * CategoryServiceImpl checks this first.
     */
    @Select("<script>SELECT id, parent_id AS pId, name FROM category WHERE id IN "
            + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<ZTreeView> selectZTreeByIds(@Param("ids") List<Long> ids);
}
