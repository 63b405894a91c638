/*
 * Holds one approval record as a serializable view. Lombok supplies accessors, equals, hashCode,
 * toString, a builder and both constructors, and the wrapper types let every field stay null.
 */
package com.prilelor.boxes.iface.neubla.model.view;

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

    @ApiModelProperty(value = "审批业务主键")
    private Long auditId;

    @ApiModelProperty(value = "审批编号")
    private String auditNo;

    @ApiModelProperty(value = "审批类型")
    private Integer type;

    @ApiModelProperty(value = "审批状态")
    private Integer audit;

    /**
     * Change details as string-keyed values of any type; may be null or empty.
     */
    @ApiModelProperty(value = "审批变更信息")
    private Map<String,Object> carry;

}
