/*
 * MyBatis-Plus mapper giving generic CRUD operations for FirmStaff rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.FirmStaff;

public interface FirmStaffMapper extends BaseMapper<FirmStaff> {
}
