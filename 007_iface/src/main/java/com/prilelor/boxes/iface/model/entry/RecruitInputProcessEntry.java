/*
 * Serializable record of one stage in a résumé submission's progress, tied to that submission by
 * inputId. Lombok generates accessors, a builder, and no-arg and all-args constructors.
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
 * 简历投递进程表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RecruitInputProcessEntry implements Serializable {

    @ApiModelProperty(value = "自增主键")
    private Long id;

    @ApiModelProperty(value = "全局唯一键")
    private String uuid;

    @ApiModelProperty(value = "简历投递编号")
    private Long inputId;

    /**
     * Codes run 1, 5, 10 … 30 in stage order, with 10 and 20 marking rejections. Nothing in this
     * class restricts the value to those codes.
     */
    @ApiModelProperty(value = "简历投递进程状态 1投递未处理 5简历已审阅 10简历不合适 15面试流程中 20面试不通过 25 Offer发放 30已入职/拒绝入职流程结束")
    private Integer process;

    @ApiModelProperty(value = "用人单位反馈")
    private String feedBack;

    @ApiModelProperty(value = "反馈人")
    private Long feedUserId;

    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

}
