/*
 * MyBatis-Plus mapper giving generic CRUD operations for ProductService entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ProductService;

public interface ProductServiceMapper extends BaseMapper<ProductService> {
}
