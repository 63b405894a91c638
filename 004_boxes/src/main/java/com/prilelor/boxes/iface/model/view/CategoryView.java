/*
 * Output model for a category. It implements TreeFunction.Node with itself as the node type, so
 * category lists can be arranged as a tree and each node keeps its nested categories in children.
 */
package com.prilelor.boxes.iface.model.view;

import com.spring.boxes.dollar.support.TreeFunction;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * @description: 分类信息
 */
@Data
public class CategoryView implements TreeFunction.Node<CategoryView>, Serializable {

    @ApiModelProperty("分类编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    /**
     * Boxed here, unlike the primitive parentId of CategoryEntry, so a view may carry a null
     * parent.
     */
    @ApiModelProperty("父级ID")
    private Long parentId;

    @ApiModelProperty("层级路径")
    private String path;

    @ApiModelProperty("分类名称")
    private String name;

    @ApiModelProperty("分类类型")
    private Integer type;

    @ApiModelProperty("平台类型")
    private Integer platform;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * Holds nested CategoryView nodes; it stays null on any node where nothing sets it.
     */
    @ApiModelProperty("子分类")
    private List<CategoryView> children;
}
