/*
 * Serializable data holder for one past job in a background check: employer, role, dates, salary,
 * leaving reason, and contacts for a direct leader, a colleague and an HR business partner.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode, toString, a builder and both constructors, so the
 * object can be built fluently or filled field by field.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AffirmPhaseMiniEntry implements Serializable {
    @ApiModelProperty("背调可以开始时间")
    private Date startTime;
    @ApiModelProperty("履历供职公司")
    private String workFirm;
    @ApiModelProperty("公司所在城市")
    private String workCity;
    /**
     * Boxed Integer, so an unset work type stays null rather than becoming zero.
     */
    @ApiModelProperty("供职方式: 全职或在职")
    private Integer workType;
    @ApiModelProperty("工作部门")
    private String workDepartment;
    @ApiModelProperty("工作职称")
    private String workTitle;
    /**
     * Date is mutable and the generated getters return the stored instance, so callers changing it
     * change this entry.
     */
    @ApiModelProperty("工作开始时间")
    private Date workStime;
    @ApiModelProperty("工作结束时间")
    private Date workEtime;
    /**
     * Salary is kept as free text, not a number.
     */
    @ApiModelProperty("工作薪水")
    private String workSalary;
    @ApiModelProperty("离职原因")
    private String leaveReason;
    @ApiModelProperty("直接领导姓名")
    private String leaderName;
    @ApiModelProperty("直接领导手机")
    private String leaderPhone;
    @ApiModelProperty("直接领导邮箱")
    private String leaderEmail;
    @ApiModelProperty("直接领导职称")
    private String leaderTitle;
    @ApiModelProperty("同事姓名")
    private String partnerName;
    @ApiModelProperty("同事手机")
    private String partnerPhone;
    @ApiModelProperty("同事邮箱")
    private String partnerEmail;
    @ApiModelProperty("同事职称")
    private String partnerTitle;
    @ApiModelProperty("HRBP姓名")
    private String hrbpName;
    @ApiModelProperty("HRBP手机")
    private String hrbpPhone;
    @ApiModelProperty("HRBP邮箱")
    private String hrbpEmail;
}
