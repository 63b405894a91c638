/*
 * MyBatis-Plus CRUD mapper for Article, annotated @Mapper so MyBatis registers it.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Article;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ArticleMapper extends BaseMapper<Article> {
}
