/*
 * Carries one GraphQL data-supply record between layers. Here its arguments are a FetchArgument
 * list, where DgsFetch stores them as one JSON string. Lombok generates the accessors, equality
 * and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import com.prilelor.boxes.iface.model.FetchArgument;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 *  @desc GraphQL数据供给实体类
 *
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DgsFetchEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    /**
     * Boxed like every field here, so null means the value was not set.
     */
    @ApiModelProperty("供给类型")
    private Integer type;

    @ApiModelProperty("供给服务")
    private String service;

    @ApiModelProperty("参数列表")
    private List<FetchArgument> arguments;

    @ApiModelProperty("排序方式")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;
}
