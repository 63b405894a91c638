/*
 * Holds a work entry of a resume in resume_item; it has the same shape as ResumeEdu, a resume link
 * plus a start time.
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
 * ResumeItem对象
 */
@Data
@TableName("resume_item")
@ApiModel(value = "ResumeItem对象", description = "简历工作经历")
public class ResumeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * resumeId is a bare Long; loading a ResumeItem does not load its Resume, so callers query
     * that row themselves.
     */
    @ApiModelProperty("简历编号")
    private Long resumeId;

    @ApiModelProperty("开始时间")
    private LocalDateTime startTime;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
