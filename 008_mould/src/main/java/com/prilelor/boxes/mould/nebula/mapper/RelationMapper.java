package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Relation;

/**
 * 关系 Mapper
 */
public interface RelationMapper extends BaseMapper<Relation> {
}
