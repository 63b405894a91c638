/*
 * MyBatis-Plus CRUD mapper for ProductSkuStock rows, annotated @Mapper so MyBatis registers it.
 */
package com.prilelor.boxes.mould.nebula.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuStock;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductSkuStockMapper extends BaseMapper<ProductSkuStock> {
}
