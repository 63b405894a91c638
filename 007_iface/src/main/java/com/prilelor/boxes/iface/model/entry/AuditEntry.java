/*
 * Carries one approval record as a serializable Lombok value with accessors, equality, both
 * constructors and a builder. The record holds its type, business key, number, status and a map of
 * changed values.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AuditEntry implements Serializable {
    @ApiModelProperty("审批类型")
    private Integer auditType;

    @ApiModelProperty("审批业务主键")
    private Long auditId;

    @ApiModelProperty("审批编号")
    private String auditNo;

    @ApiModelProperty("审批状态")
    private Integer audit;

    /**
     * Values are typed as Object, so readers must cast each entry themselves, and equals compares
     * the map's contents.
     */
    @ApiModelProperty("审批变更信息")
    private Map<String, Object> auditAttach;
}
