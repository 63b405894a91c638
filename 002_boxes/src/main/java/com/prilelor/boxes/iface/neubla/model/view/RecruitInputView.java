/*
 * Carries one resume submission to a job posting, pairing raw ids for the posting, resume and
 * seeker with optional nested views of the posting and the seeker. Lombok generates the accessors,
 * equals/hashCode, a builder and both constructors. Because it is Serializable, any nested values
 * must also be serializable when it is serialized.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.prilelor.boxes.mould.entity.Person;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 简历投递信息
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RecruitInputView implements Serializable {
    /**
     * Boxed, so this is null until assigned, unlike recruitId and status, which are primitives and
     * read as 0 when never set through the builder or the no-arg constructor.
     */
    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    /**
     * 职位招聘来源
     */
    @ApiModelProperty("职位编号")
    private long recruitId;

    /**
     * Nothing here keeps this view in step with recruitId, and the same holds for seeker and
     * seekerId, so each pair is set independently.
     */
    @ApiModelProperty("招聘信息")
    private RecruitView recruit;

    /**
     * 简历id
     */
    @ApiModelProperty("简历编号")
    private Long resumeId;

    /**
     * 简历投递人
     */
    @ApiModelProperty("简历投递人")
    private Long seekerId;

    /**
     * 求职者
     */
    @ApiModelProperty("求职者")
    private Person seeker;

    /**
     * 投递简历类型 1系统简历 2附件简历
     */
    @ApiModelProperty("投递简历类型 1系统简历 2附件简历")
    private Integer inputType;

    /**
     * 投递状态
     */
    @ApiModelProperty("投递状态")
    private int status;

    /**
     * 记录创建时间
     */
    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * 记录更新时间
     */
    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
