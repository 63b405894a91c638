/*
 * MyBatis-Plus mapper giving generic CRUD operations for Datum rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Datum;

public interface DatumMapper extends BaseMapper<Datum> {
}
