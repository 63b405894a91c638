/*
 * Serializable role record with name, type, sort weight, enabled flag and linked resource ids;
 * Lombok adds accessors, equals, hashCode, toString, both constructors and a builder.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Range;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RoleEntry implements Serializable {

    @ApiModelProperty("主键编号")
    private long id;
    @ApiModelProperty("菜单名称")
    private String name;
    @ApiModelProperty("菜单类型")
    private int type;
    /**
     * Range with no bounds allows 0 to Long.MAX_VALUE, so a negative weight fails validation.
     */
    @Range(message = "权重只能为数字")
    @ApiModelProperty("排序权重")
    private int sort;
    @Range(message = "有效性只能为数字")
    @ApiModelProperty("有效性")
    private int enabled;
    @ApiModelProperty("资源编号")
    private List<Long> resourceIds;

}
