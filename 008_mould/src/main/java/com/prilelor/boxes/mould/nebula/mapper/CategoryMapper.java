/*
 * MyBatis-Plus CRUD mapper for Category, plus one extra query returning ZTreeView entries for a
 * list of ids.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

public interface CategoryMapper extends BaseMapper<Category> {

    List<ZTreeView> selectZTreeByIds(List<Long> ids);

}
