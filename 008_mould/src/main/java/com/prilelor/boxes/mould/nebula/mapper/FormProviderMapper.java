/*
 * MyBatis-Plus mapper giving generic CRUD operations for FormProvider entity rows.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.FormProvider;

public interface FormProviderMapper extends BaseMapper<FormProvider> {
}
