/*
 * Holds one application record that links a job posting and its recruiting user to a resume and
 * the resume's owner, with a type code, a progress code and two timestamps. Lombok generates the
 * accessors, equals, hashCode, toString, a builder and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * @descriptions: 职位投递数据模型
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RecruitInputView implements Serializable {
    /**
     * Every field is a wrapper type, so any of them stays null until set.
     */
    @ApiModelProperty("主键编号")
    private Long id;
    @ApiModelProperty("唯一编号")
    private String uuid;
    @ApiModelProperty("职位编号")
    private Long recruitId;
    @ApiModelProperty("招聘用户编号")
    private Long recruitUserId;
    @ApiModelProperty("简历编号")
    private Long resumeId;
    @ApiModelProperty("简历投递人")
    private Long resumeUserId;
    @ApiModelProperty("投递类型")
    private Integer inputType;
    @ApiModelProperty("执行状态")
    private Integer inputProcess;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("更新时间")
    private Date updateTime;
}
