/*
 * Serializable result pairing a brick key and arguments with a priority and untyped delivered
 * data; Lombok supplies accessors and constructors.
 */
package com.prilelor.boxes.client.model.view;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 坑位-模块-组件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BrickItemView implements Serializable {

	@ApiModelProperty("模块编码")
	private String brickKey;

	/**
	 * Empty map unless the all-args constructor or setter replaces it.
	 */
	@ApiModelProperty("请求参数")
	private Map<String, Object> brickArgs = Maps.newHashMap();

	@ApiModelProperty("优先级编号")
	private Long priority;

	@ApiModelProperty("投放动态数据")
	private Object brickData;
}
