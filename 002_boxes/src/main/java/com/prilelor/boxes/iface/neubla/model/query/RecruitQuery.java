package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @description：职位查询对象
 */
@Data
@Builder
@AllArgsConstructor
public class RecruitQuery implements Serializable {

    @ApiModelProperty("职位名称关键词")
    private String name;

    /**
     * Primitive ids default to 0 when left unset, so a zero value cannot be told apart from no
     * filter.
     */
    @ApiModelProperty("企业编号")
    private long firmId;

    @ApiModelProperty("职位发布人")
    private long userId;

    @ApiModelProperty("操作分类: 1最新 2热门")
    private int ditch;

    @ApiModelProperty("上下线")
    private int online;

    @ApiModelProperty("工作城市")
    private List<Integer> cityId;

    @ApiModelProperty("职位类型")
    private List<Integer> workType;

    @ApiModelProperty("学历要求")
    private List<Integer> workEdu;

    @ApiModelProperty("年限要求")
    private List<Integer> workYear;

    @ApiModelProperty("薪水区间")
    private List<Integer> workWage;

    @ApiModelProperty("企业-规模")
    private List<Integer> firmScale;

    @ApiModelProperty("企业-融资阶段")
    private List<Integer> firmInvest;

    @ApiModelProperty("企业-所属行业")
    private List<Integer> firmIndustry;

    @ApiModelProperty("过滤条件")
    private List<Integer> sortType;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("过期时间")
    private Date expireTime;

    /**
     * Needed because the all-args constructor for the builder removes Java's default one, and
     * tools that create the object empty and then fill its fields depend on it.
     */
    public RecruitQuery(){

    }
}
