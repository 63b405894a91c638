/*
 * MyBatis-Plus mapper for AbScene rows, with only the generic BaseMapper operations.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.AbScene;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AbSceneMapper extends BaseMapper<AbScene> {
}
