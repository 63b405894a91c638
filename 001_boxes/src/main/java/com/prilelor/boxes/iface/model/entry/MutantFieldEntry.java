/*
 * Holds one field-level rule of a mapping as a serializable Lombok bean, linking a source node
 * name to a target name and type, with a default value, an expression and documentation text;
 * MutantDataEntry carries lists of these.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  @desc 映射属性实体类
 *  
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MutantFieldEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	
    @ApiModelProperty(value = "主键")
    private long id;
    
    @ApiModelProperty(value = "唯一标识")
    private String uuid;
    
    @ApiModelProperty(value = "应用编号")
    private long appId;
    
    /**
     * This is a long, the same type as MutantDataEntry.id, not MutantDataEntry's String code
     * field.
     */
    @ApiModelProperty(value = "映射编号")
    private long dataId;
    
    /**
     * The documented codes are 1, 2 and 3, but as a primitive int this reads 0 when never set,
     * which is outside that set.
     */
    @ApiModelProperty(value = "属性类型: 1内置参数 2常量 3映射")
    private int property;
    
    @ApiModelProperty(value = "是否必须")
    private int required;
    
    @ApiModelProperty(value = "原始结点")
    private String sourceName;
    
    @ApiModelProperty(value = "目标节点")
    private String targetName;
    
    @ApiModelProperty(value = "节点类型")
    private String targetType;
    
    @ApiModelProperty(value = "属性默认值")
    private String defaultVal;
    
    @ApiModelProperty(value = "表达式")
    private String expression;
    
    @ApiModelProperty(value = "属性描述")
    private String introduce;
    
    @ApiModelProperty(value = "属性示例")
    private String example;
    
    @ApiModelProperty(value = "排序")
    private int sort;
    
    @ApiModelProperty(value = "有效性")
    private int enabled;

}
