/*
 * MyBatis-Plus mapper giving generic CRUD operations for Product rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Product;

public interface ProductMapper extends BaseMapper<Product> {
}
