/*
 * Maps one row of the resources table: an entry with a link, icon, type and permission string,
 * arranged as a tree through parentId. ResourcesServiceImpl turns each row into a ZTreeView node
 * using id and parentId. The resource queries sort by sort and then by id, both ascending.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * Resources对象
 */
@Data
@TableName("resources")
@ApiModel(value = "Resources对象", description = "权限资源")
public class Resources implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * Copied as-is into ZTreeView.pId; no existence or cycle check happens here.
     */
    @ApiModelProperty("上级编号")
    @TableField("parent_id")
    private Long parentId;
    @ApiModelProperty("资源名称")
    @TableField("name")
    private String name;
    @ApiModelProperty("链接地址")
    @TableField("href")
    private String href;
    @ApiModelProperty("图标")
    @TableField("icon")
    private String icon;
    @ApiModelProperty("打开方式")
    @TableField("target")
    private String target;
    @ApiModelProperty("标记")
    @TableField("tag")
    private String tag;
    @ApiModelProperty("资源类型")
    @TableField("type")
    private Integer type;
    @ApiModelProperty("权限标识")
    @TableField("permission")
    private String permission;
    /**
     * Ascending sort, then id, decides the order of both the tree and the lists in
     * ResourcesServiceImpl and ResourcesMapper.
     */
    @ApiModelProperty("排序权重")
    @TableField("sort")
    private Integer sort;
    @ApiModelProperty("记录有效性")
    @TableField("enabled")
    private Integer enabled;
    @ApiModelProperty("创建时间")
    @TableField("create_time")
    private LocalDateTime createTime;
    @ApiModelProperty("更新时间")
    @TableField("update_time")
    private LocalDateTime updateTime;
}
