/*
 * Presents one GraphQL data-supply record to callers. It holds the stored row's fields plus a
 * display name for its type, its arguments as a FetchArgument list, and its timestamps. Numbers
 * are primitives, so a missing value shows as 0 rather than null.
 */
package com.prilelor.boxes.iface.model.view;

import com.prilelor.boxes.iface.model.FetchArgument;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * GraphQL数据供给
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class DgsFetchView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("供给类型")
    private int type;

    /**
     * Not a column of DgsFetch; it sits beside the numeric type for display.
     */
    @ApiModelProperty("供给类型名称")
    private String typeName;

    @ApiModelProperty("供给服务")
    private String service;

    @ApiModelProperty("参数列表")
    private List<FetchArgument> arguments;

    @ApiModelProperty("排序方式")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
