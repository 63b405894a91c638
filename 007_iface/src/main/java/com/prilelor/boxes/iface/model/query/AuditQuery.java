/*
 * Carries approval search criteria; Lombok generates accessors, equals, hashCode, toString, a
 * builder and both constructors.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AuditQuery implements Serializable {

    @ApiModelProperty("审批类型")
    private Integer auditType;

    @ApiModelProperty("审批业务主键")
    private Long auditId;

    /**
     * Numbers and states are lists, so one query can carry several values, and every field stays
     * null when unset.
     */
    @ApiModelProperty("审批编号")
    private List<String> auditNo;

    @ApiModelProperty("审批状态")
    private List<Integer> audit;
    
}
