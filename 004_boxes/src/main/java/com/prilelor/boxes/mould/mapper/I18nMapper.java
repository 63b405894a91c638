/*
 * MyBatis-Plus mapper providing the standard BaseMapper queries for I18n rows.
 */
package com.prilelor.boxes.mould.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.entity.I18n;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface I18nMapper extends BaseMapper<I18n> {
}
