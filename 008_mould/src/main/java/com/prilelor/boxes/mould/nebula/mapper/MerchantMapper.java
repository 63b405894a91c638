/*
 * MyBatis-Plus mapper giving generic CRUD operations for Merchant rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Merchant;

public interface MerchantMapper extends BaseMapper<Merchant> {
}
