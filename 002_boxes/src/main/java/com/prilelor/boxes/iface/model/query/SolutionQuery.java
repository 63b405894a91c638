/*
 * Bundles optional filters for looking up solutions by id, creating user, name or implementing
 * bean name. All fields are boxed types or Strings, so any of them may be left null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 解决方案查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("解决方案查询条件")
public class SolutionQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("方案编号")
    private Long id;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("方案名称")
    private String name;

    @ApiModelProperty("实现Bean")
    private String beanName;
}
