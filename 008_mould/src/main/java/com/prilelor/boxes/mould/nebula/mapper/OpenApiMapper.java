/*
 * MyBatis-Plus mapper giving generic CRUD operations for OpenApi rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.OpenApi;

public interface OpenApiMapper extends BaseMapper<OpenApi> {
}
