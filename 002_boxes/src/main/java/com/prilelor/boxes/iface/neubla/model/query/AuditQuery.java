/*
 * Holds audit lookup criteria, built through the Lombok builder or either constructor. Every field
 * is a wrapper or list, so unset criteria stay null.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuditQuery implements Serializable {

    @ApiModelProperty("审批类型")
    private Integer type;

    @ApiModelProperty("审批业务主键")
    private Long auditId;

    /**
     * A list lets one query carry several audit numbers.
     */
    @ApiModelProperty("审批编号")
    private List<String> auditNo;

    @ApiModelProperty("审批状态")
    private List<Integer> audit;
}
