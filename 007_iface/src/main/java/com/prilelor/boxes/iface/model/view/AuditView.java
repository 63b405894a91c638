package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * 审批表结构
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AuditView implements Serializable {

    /**
     * 审批类型
     */
    @ApiModelProperty("审批类型")
    private Integer auditType;

    /**
     * 业务主键
     */
    @ApiModelProperty("审批业务主键")
    private Long auditId;

    /**
     * 审批编号
     */
    @ApiModelProperty("审批编号")
    private String auditNo;

    /**
     * 审批状态
     */
    @ApiModelProperty("审批状态")
    private Integer audit;

    /**
     * 审批变更
     */
    @ApiModelProperty("审批变更信息")
    private Map<String, Object> auditAttach;
}
