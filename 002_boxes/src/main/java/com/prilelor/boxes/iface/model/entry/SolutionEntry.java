/*
 * Holds the edit fields of a solution: its id, its name and the name of the bean that implements
 * it.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 解决方案编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("解决方案编辑模型")
public class SolutionEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an absent id reads as 0 rather than null.
     */
    @ApiModelProperty("方案编号")
    private long id;

    @ApiModelProperty("方案名称")
    private String name;

    @ApiModelProperty("实现Bean")
    private String beanName;
}
