/*
 * Input model for creating or editing a category, with Lombok-generated accessors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 分类内容
 */
@Data
public class CategoryEntry implements Serializable {

    @ApiModelProperty("分类编号")
    private Long id;

    /**
     * A primitive long, unlike the boxed id, so it defaults to 0 when unset and can never be null.
     */
    @ApiModelProperty("父级ID")
    private long parentId;

    @ApiModelProperty("分类名称")
    private String name;

    @ApiModelProperty("分类类型")
    private Integer type;

    @ApiModelProperty("平台类型")
    private Integer platform;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("用户编号")
    private Long userId;
}
