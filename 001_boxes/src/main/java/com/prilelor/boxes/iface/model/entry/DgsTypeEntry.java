/*
 * Carries one GraphQL type with its fields nested as DgsFieldEntry objects, so one object can hold
 * a type and all its properties. Unlike DgsType, it has no SDL and no timestamps.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 *  @desc GraphQL类型实体类
 *
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DgsTypeEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("类型名称")
    private String name;

    @ApiModelProperty("类型 1标量 2指令 3查询 4实体")
    private Integer type;

    @ApiModelProperty("类型介绍")
    private String introduce;

    @ApiModelProperty("排序方式")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    /**
     * May be null; nothing in this class fills it.
     */
    @ApiModelProperty("属性集合")
    private List<DgsFieldEntry> fieldList;
}
