/*
 * Read model for one permission resource that also serves as a tree node. children holds the
 * resources beneath it, so a flat list linked by parentId can be nested.
 */
package com.prilelor.boxes.iface.model.view;

import com.spring.boxes.dollar.support.TreeFunction;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 权限资源(菜单/按钮); 类型与有效性为其名称. 可由 TreeFunction.tree 按 parentId 组成树.
 */
@Data
public class ResourcesView implements TreeFunction.Node<ResourcesView>, Serializable {
    @ApiModelProperty(value = "主键")
    private Long id;
    /**
     * Points to the id of another resource; this is the link used when nesting.
     */
    @ApiModelProperty(value = "上级编号")
    private Long parentId;
    @ApiModelProperty(value = "资源名称")
    private String name;
    @ApiModelProperty(value = "排序")
    private Integer sort;
    @ApiModelProperty(value = "链接地址")
    private String href;
    @ApiModelProperty(value = "图标")
    private String icon;
    @ApiModelProperty(value = "打开方式")
    private String target;
    @ApiModelProperty(value = "标记")
    private String tag;
    /**
     * type and enabled are strings here, unlike the Integer codes in ResourcesEntry.
     */
    @ApiModelProperty(value = "资源类型")
    private String type;
    @ApiModelProperty(value = "有效性")
    private String enabled;
    @ApiModelProperty(value = "权限标识")
    private String permission;
    @ApiModelProperty(value = "下级资源")
    private List<ResourcesView> children;
}
