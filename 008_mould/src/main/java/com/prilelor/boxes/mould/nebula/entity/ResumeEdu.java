/*
 * Holds an education entry of a resume in resume_edu, with the resume link, a start time and the
 * usual validity and timestamp fields.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * ResumeEdu对象
 */
@Data
@TableName("resume_edu")
@ApiModel(value = "ResumeEdu对象", description = "简历教育经历")
public class ResumeEdu implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("简历编号")
    private Long resumeId;

    /**
     * startTime is a LocalDateTime, which carries no zone or offset, so the instant it stands for
     * depends on the zone the reading code assumes.
     */
    @ApiModelProperty("开始时间")
    private LocalDateTime startTime;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
