/*
 * MyBatis-Plus mapper giving generic CRUD operations for ProductCategory entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ProductCategory;

public interface ProductCategoryMapper extends BaseMapper<ProductCategory> {
}
