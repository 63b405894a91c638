/*
 * Maps one role-to-resource link in role_resources. RoleResourcesServiceImpl.upsertBatch keeps
 * these rows and toggles enabled instead of deleting them. ResourcesMapper joins through a row
 * only where enabled equals the value passed in, so a disabled row hides the resource from that
 * role without losing the link.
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
 * RoleResources对象
 */
@Data
@TableName("role_resources")
@ApiModel(value = "RoleResources对象", description = "角色资源")
public class RoleResources implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @ApiModelProperty("角色编号")
    @TableField("role_id")
    private Long roleId;
    /**
     * Matched against resources.id in ResourcesMapper's joins.
     */
    @ApiModelProperty("资源编号")
    @TableField("resources_id")
    private Long resourcesId;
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
