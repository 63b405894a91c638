/*
 * Maps one row of the role table: a named, typed role with a sort weight and an enabled flag.
 * Roles link to users through person_role and to resources through role_resources. The role
 * queries order by sort descending and then by id, the opposite direction from resources.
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
 * Role对象
 */
@Data
@TableName("role")
@ApiModel(value = "Role对象", description = "权限角色")
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @ApiModelProperty("角色名称")
    @TableField("name")
    private String name;
    @ApiModelProperty("角色类型")
    @TableField("type")
    private Integer type;
    @ApiModelProperty("排序权重")
    @TableField("sort")
    private Integer sort;
    /**
     * Checked by ResourcesMapper's joins and by the role tree, but not by
     * RoleMapper.selectUserRoles.
     */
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
