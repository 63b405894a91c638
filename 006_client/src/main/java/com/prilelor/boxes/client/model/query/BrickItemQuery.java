/*
 * Serializable request holding a brick key and its argument map; Lombok generates accessors,
 * equals, hashCode and both constructors.
 */
package com.prilelor.boxes.client.model.query;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 坑位-模块-查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BrickItemQuery implements Serializable {

	@ApiModelProperty("模块编码")
	private String brickKey;

	/**
	 * Starts as an empty mutable map under the no-args constructor; the all-args constructor or
	 * setter replaces it.
	 */
	@ApiModelProperty("请求参数")
	private Map<String, Object> brickArgs = Maps.newHashMap();
}
