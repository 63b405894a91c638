/*
 * Input for one permission resource: a node in a parent and child hierarchy linked through
 * parentId, with display, permission and ordering fields. Every field is boxed or a string, so any
 * value missing from a request stays null.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourcesEntry implements Serializable {

    @ApiModelProperty("主键编号")
    private Long id;
    @ApiModelProperty("上级编号")
    private Long parentId;
    @ApiModelProperty("资源名称")
    private String name;
    @ApiModelProperty("链接地址")
    private String href;
    @ApiModelProperty("图标")
    private String icon;
    @ApiModelProperty("打开方式")
    private String target;
    @ApiModelProperty("标记")
    private String tag;
    /**
     * type and enabled are numeric codes here, whereas ResourcesView carries both as strings.
     */
    @ApiModelProperty("资源类型")
    private Integer type;
    @ApiModelProperty("权限标识")
    private String permission;
    @ApiModelProperty("排序权重")
    private Integer sort;
    @ApiModelProperty("有效性")
    private Integer enabled;

}
