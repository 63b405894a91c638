/*
 * Holds one job posting as a mutable bean. Lombok's @Data supplies getters, setters, equals,
 * hashCode and toString over all twenty fields. @AllArgsConstructor takes the fields in
 * declaration order, so inserting or moving a field changes the parameter order of every
 * positional constructor call.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 招聘职位实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RecruitEntry implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "发布人编号")
    private Long userId;

    @ApiModelProperty(value = "企业编号")
    private Long firmId;

    @ApiModelProperty(value = "职位名称")
    private String jobName;

    @ApiModelProperty(value = "职位描述")
    private String jobDuty;

    @ApiModelProperty(value = "技能标签")
    private String skillTags;

    @ApiModelProperty(value = "城市编号")
    private Long cityId;

    @ApiModelProperty(value = "工作地址")
    private String cityAddress;

    /**
     * longitude and latitude are separate boxed Doubles, so either can be null on its own; nothing
     * here checks their ranges or requires both to be set together.
     */
    @ApiModelProperty(value = "经度")
    private Double longitude;

    @ApiModelProperty(value = "纬度")
    private Double latitude;

    @ApiModelProperty(value = "原文地址")
    private String href;

    @ApiModelProperty(value = "来源编号")
    private Long sourceId;

    @ApiModelProperty(value = "工作类型")
    private Integer workType;

    @ApiModelProperty(value = "工作年限")
    private Integer workYear;

    @ApiModelProperty(value = "学历要求")
    private Integer workEdu;

    @ApiModelProperty(value = "薪资范围")
    private Integer workWage;

    @ApiModelProperty(value = "计薪方式")
    private Integer wageType;

    /**
     * wageLow and wageHigh are independent nullable Integers, and nothing in this class ties them
     * to each other or to workWage.
     */
    @ApiModelProperty(value = "最低薪资")
    private Integer wageLow;

    @ApiModelProperty(value = "最高薪资")
    private Integer wageHigh;

    @ApiModelProperty(value = "薪资月数")
    private Integer wageNum;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;
}
