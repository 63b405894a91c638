package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Comment;

/**
 * 评论 Mapper
 */
public interface CommentMapper extends BaseMapper<Comment> {
}
