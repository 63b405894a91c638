/*
 * Carries user fields plus role ids, for creating or editing a user together with its roles;
 * Lombok generates accessors and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 编号不大于 0 时新建用户.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PersonRoleEntry implements Serializable {

    /**
     * A primitive long, so a body that omits id yields 0 and takes the create path.
     */
    @ApiModelProperty("主键编号")
    private long id;
    @ApiModelProperty("昵称")
    private String nickname;
    @ApiModelProperty("真实姓名")
    private String realname;
    @ApiModelProperty("手机")
    private String phone;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("签名")
    private String signature;
    /**
     * The numeric fields below are boxed, so an omitted value is null rather than 0.
     */
    @ApiModelProperty("性别")
    private Integer sex;
    @ApiModelProperty("积分")
    private Integer integral;
    @ApiModelProperty("等级")
    private Integer level;
    @ApiModelProperty("所属平台")
    private Integer platform;
    @ApiModelProperty("有效性")
    private Integer enabled;
    @ApiModelProperty("标签")
    private List<String> tags;
    @ApiModelProperty("角色编号")
    private List<Long> roleIds;

}
