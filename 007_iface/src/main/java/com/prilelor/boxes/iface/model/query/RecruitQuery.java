/*
 * Holds the criteria for a job-posting search as a serializable bean. Lombok generates the
 * accessors, the constructors and a builder, and the Swagger annotations describe each field for
 * the API docs.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Unset primitive fields keep the value zero, whether built with the builder or the no-args
 * constructor, so zero stands for "not given" in those fields.
 */
@ApiModel(description = "职位搜索")
@lombok.Data
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@lombok.Builder
public class RecruitQuery implements Serializable{

    @ApiModelProperty(value = "职位名称关键词")
    private String name;
    /**
     * Both firmId and firmUuid are described as the firm number, one numeric and one text.
     */
    @ApiModelProperty(value = "企业编号")
    private long firmId;
    @ApiModelProperty(value = "企业编号")
    private String firmUuid;

    @ApiModelProperty(value = "职位发布人")
    private long userId;

    /**
     * The ditch value 1 means newest and 2 means hottest.
     */
    @ApiModelProperty(value = "操作分类: 1最新 2热门")
    private int ditch;
    @ApiModelProperty(value = "上下线")
    private int online ;

    /**
     * Each list field can carry several integer codes for one criterion, and it stays null when it
     * is not set.
     */
    @ApiModelProperty(value = "工作城市")
    private List<Integer> cityId;

    @ApiModelProperty(value = "职位类型")
    private List<Integer> workType;

    @ApiModelProperty(value = "学历要求")
    private List<Integer> workEdu;

    @ApiModelProperty(value = "年限要求")
    private List<Integer> workYear;

    @ApiModelProperty(value = "薪水区间")
    private List<Integer> workWage;

    @ApiModelProperty(value = "企业-规模")
    private List<Integer> firmScale;

    @ApiModelProperty(value = "企业-融资阶段")
    private List<Integer> firmInvest;

    @ApiModelProperty(value = "企业-所属行业")
    private List<Integer> firmIndustry;

    @ApiModelProperty(value = "过滤条件")
    private List<Integer> sortType;

    @ApiModelProperty(value = "有效性")
    private int enabled;

    @ApiModelProperty(value = "过期时间")
    private Date expireTime;

}
