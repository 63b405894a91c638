/*
 * MyBatis-Plus mapper giving generic CRUD operations for Partner rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Partner;

public interface PartnerMapper extends BaseMapper<Partner> {
}
