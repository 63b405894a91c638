/*
 * Records one application in recruit_input, tying a posting (recruitId) to a seeker, a hunter, a
 * firm and a resume.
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
 * RecruitInput对象
 */
@Data
@TableName("recruit_input")
@ApiModel(value = "RecruitInput对象", description = "职位投递")
public class RecruitInput implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("职位编号")
    private Long recruitId;

    @ApiModelProperty("求职者编号")
    private Long seekerId;

    @ApiModelProperty("招聘者编号")
    private Long hunterId;

    @ApiModelProperty("企业编号")
    private Long firmId;

    /**
     * resumeId links a Resume row; resumeType is kept separately and is not checked against that
     * row.
     */
    @ApiModelProperty("简历编号")
    private Long resumeId;

    @ApiModelProperty("简历类型")
    private Integer resumeType;

    /**
     * inputState is an Integer code; the class holds no state machine, so it allows any transition
     * from one code to another.
     */
    @ApiModelProperty("投递状态")
    private Integer inputState;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
