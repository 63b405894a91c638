/*
 * Serializable Lombok data class carrying one staffer record to API clients: identity, owning firm
 * (as id, name and nested view), contact and display details, and coded states paired with text
 * labels. Lombok generates accessors, equals/hashCode, a builder and both constructors.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工信息视图模型
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StafferView implements Serializable {

    /**
     * Numeric fields are primitives, so any left unset by the builder or no-args constructor read
     * as 0, never null.
     */
    @ApiModelProperty(value = "主键ID")
    private long id;

    @ApiModelProperty(value = "企业编号")
    private long firmId;

    /**
     * Nothing here keeps this nested firm consistent with firmId or firmName; whoever builds the
     * view must fill them together.
     */
    @ApiModelProperty(value = "企业信息")
    private FirmView firm;

    @ApiModelProperty(value = "用户ID")
    private long userId;

    @ApiModelProperty(value = "企业名称")
    private String firmName;

    @ApiModelProperty(value = "头像")
    private String avatar;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "真实姓名")
    private String realname;

    @ApiModelProperty(value = "真实姓名")
    private String showname;

    @ApiModelProperty(value = "头衔")
    private String title;

    @ApiModelProperty(value = "性别")
    private int sex;

    @ApiModelProperty(value = "用户类型")
    private int type;

    @ApiModelProperty(value = "类型说明")
    private String typeLabel;

    @ApiModelProperty(value = "审核状态")
    private int audit;

    /**
     * Each label is a separate field, not computed from its code, so callers set both.
     */
    @ApiModelProperty(value = "审核状态")
    private String auditLabel;

    @ApiModelProperty(value = "冻结状态")
    private int froze;

    @ApiModelProperty(value = "冻结状态")
    private String frozeLabel;

    @ApiModelProperty(value = "职位总数")
    private long recruitTotal;

    @ApiModelProperty(value = "排序规则")
    private int sort;

    @ApiModelProperty(value = "有效性")
    private int enabled;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

}
