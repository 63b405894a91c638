/*
 * MyBatis-Plus mapper giving generic CRUD operations for Mint rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Mint;

public interface MintMapper extends BaseMapper<Mint> {
}
