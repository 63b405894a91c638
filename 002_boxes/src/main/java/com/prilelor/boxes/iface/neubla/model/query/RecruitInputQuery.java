package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RecruitInputQuery implements Serializable {

    /**
     * Boxed Long ids stay null when unset, unlike the primitive ids of the other query classes,
     * which read 0.
     */
    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "职位编号")
    private Long recruitId;

    /**
     * Lists, so several hunters, firms, types or states can be given per query.
     */
    @ApiModelProperty(value = "招聘用户编号")
    private List<Long> hunterId;

    @ApiModelProperty(value = "企业编号")
    private List<Long> firmId;

    @ApiModelProperty(value = "简历编号")
    private Long resumeId;

    @ApiModelProperty(value = "简历投递人")
    private Long seekerId;

    @ApiModelProperty(value = "投递类型")
    private List<Integer> resumeType;

    @ApiModelProperty(value = "执行状态")
    private List<Integer> inputState;

}
