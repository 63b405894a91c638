/*
 * Carries a compact summary of one job posting for API responses: identifiers, location, coded
 * requirements each paired with a display label, visit and favorite counters, the caller's
 * favorite flag, and nested company and recruiter views. Lombok generates the accessors,
 * constructors and builder, and fastjson formats the two timestamps when the object is written as
 * JSON.
 */
package com.prilelor.boxes.iface.model.view;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The builder needs the all-args constructor, while the no-args constructor lets deserializers
 * create an empty instance and fill it through setters.
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
@Builder
public class RecruitMiniView implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private long id;

    @ApiModelProperty(value = "职位编号")
    private String uuid;

    @ApiModelProperty(value = "职位编号")
    private long jobId;

    @ApiModelProperty(value = "职位")
    private String jobName;

    @ApiModelProperty(value = "在线状态")
    private int online;

    @ApiModelProperty(value = "城市编号")
    private long cityId;

    @ApiModelProperty(value = "城市名称")
    private String cityName;

    @ApiModelProperty(value = "工作地址")
    private String cityAddress;

    @ApiModelProperty(value = "工作类型")
    private int workType;

    @ApiModelProperty(value = "学历要求")
    private String workTypeLabel;

    @ApiModelProperty(value = "工作年限")
    private int workYear;

    @ApiModelProperty(value = "学历要求")
    private String workYearLabel;

    @ApiModelProperty(value = "薪水")
    private int workWage;

    @ApiModelProperty(value = "学历要求")
    private String workWageLabel;

    @ApiModelProperty(value = "学历要求")
    private int workEdu;

    @ApiModelProperty(value = "学历要求")
    private String workEduLabel;

    @ApiModelProperty(value = "技能要求")
    private List<String> skillTags;

    /**
     * fastjson writes this to minute precision in the yyyy-MM-dd HH:mm pattern, so seconds are
     * dropped from the JSON output.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty(value = "职位创建时间")
    private Date createTime;

    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty(value = "职位更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "访问总数")
    private long visitorTotal;

    @ApiModelProperty(value = "收藏总数")
    private long favoriteTotal;

    /**
     * Lombok names the accessors isFavorite() and setFavorite() for this boolean, so serializers
     * that read getters expose it as favorite.
     */
    @ApiModelProperty(value = "是否已经收藏过")
    private boolean isFavorite;

    @ApiModelProperty(value = "公司信息")
    private FirmMiniView firm;

    @ApiModelProperty(value = "招聘专员")
    private HunterView hunter;
}
