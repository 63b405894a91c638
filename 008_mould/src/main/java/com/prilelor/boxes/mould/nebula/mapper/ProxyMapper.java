/*
 * MyBatis-Plus mapper giving generic CRUD operations for Proxy rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.Proxy;

public interface ProxyMapper extends BaseMapper<Proxy> {
}
