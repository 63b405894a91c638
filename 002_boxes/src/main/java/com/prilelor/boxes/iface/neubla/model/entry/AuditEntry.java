/*
 * Serializable approval record holding a type code, the id of the business row under approval, an
 * approval number and a map of changed values. It can be built with a Lombok builder or either
 * constructor.
 */
package com.prilelor.boxes.iface.neubla.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 审批实体类
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuditEntry implements Serializable {

    @ApiModelProperty(value = "审批类型")
    private Integer type;

    @ApiModelProperty(value = "审批业务主键")
    private Long auditId;

    @ApiModelProperty(value = "审批编号")
    private String auditNo;

    @ApiModelProperty(value = "审批变更信息")
    private Map<String, Object> carry;
}
