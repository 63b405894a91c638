/*
 * Maps one row of mutant_field for MyBatis-Plus: one property of a mapping, sorted into one of
 * four roles by property. Its source and target names, target type, default value and expression
 * match what MutantDataView copies from each MutantFieldEntry into a PropertyRule.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * MutantField对象
 */
@Data
@TableName("mutant_field")
@ApiModel(value = "MutantField对象", description = "映射属性")
public class MutantField implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("映射编号")
    private Long dataId;

    /**
     * The four codes line up, in order, with MutantDataView's internalArgs, constantArgs,
     * inputMapList and outputMapList.
     */
    @ApiModelProperty("属性类型: 1内置参数 2常量 3入参映射 4出参映射")
    private Integer property;

    @ApiModelProperty("是否必须")
    private Integer required;

    @ApiModelProperty("原始结点")
    private String sourceName;

    @ApiModelProperty("目标节点")
    private String targetName;

    @ApiModelProperty("节点类型")
    private String targetType;

    @ApiModelProperty("属性默认值")
    private String defaultVal;

    @ApiModelProperty("表达式")
    private String expression;

    @ApiModelProperty("属性描述")
    private String introduce;

    @ApiModelProperty("属性示例")
    private String example;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
