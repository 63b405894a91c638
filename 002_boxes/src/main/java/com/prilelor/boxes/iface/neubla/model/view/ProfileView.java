/*
 * Extends ProfileTinyView with a role name and resource list for user-profile responses. The
 * generated equals and hashCode ignore inherited fields because callSuper is false.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.github.dennisit.vplus.data.model.view.ProfileTinyView;
import com.prilelor.boxes.iface.model.view.ResourcesView;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "用户信息模型")
public class ProfileView extends ProfileTinyView implements Serializable {

    @ApiModelProperty(value = "角色名称")
    public String roleName;

    /**
     * The builder and all-args constructor set only these two fields, not the inherited ones.
     */
    @ApiModelProperty(value = "用户资源")
    public List<ResourcesView> resources;
}
