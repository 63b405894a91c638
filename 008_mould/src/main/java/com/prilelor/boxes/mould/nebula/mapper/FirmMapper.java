/*
 * MyBatis-Plus mapper giving generic CRUD operations for Firm rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Firm;

public interface FirmMapper extends BaseMapper<Firm> {
}
