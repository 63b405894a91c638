/*
 * Holds one approval record's id, number, type code, status code and changed values for API
 * responses, with Lombok-generated accessors, builder and constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuditView implements Serializable {

    @ApiModelProperty("审批业务主键")
    private Long auditId;

    @ApiModelProperty("审批编号")
    private String auditNo;

    @ApiModelProperty("审批类型")
    private Integer type;

    @ApiModelProperty("审批状态")
    private Integer audit;

    /**
     * Values are untyped Objects keyed by name, so readers must cast each entry themselves.
     */
    @ApiModelProperty("审批变更信息")
    private Map<String, Object> carry;

}
