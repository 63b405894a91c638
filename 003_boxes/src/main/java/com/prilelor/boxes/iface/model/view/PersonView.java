/*
 * Read model for one user, from basic identity and contact fields through profile codes to the
 * user's permission resources. All fields are object types, so any field a query does not select
 * stays null; a caller must not assume that phone or resources is present just because the object
 * is.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * 用户信息: 由 GraphQL 查询模板(getPerson{Mini,Small,Full}ById(s))取回, 各模板只填其选取的字段.
 */
@Data
public class PersonView implements Serializable {
    /**
     * id is the numeric key, and uuid is a separate string identifier.
     */
    @ApiModelProperty(value = "主键")
    private Long id;
    @ApiModelProperty(value = "全局编号")
    private String uuid;
    @ApiModelProperty(value = "应用编号")
    private Long appId;
    @ApiModelProperty(value = "昵称")
    private String nickname;
    @ApiModelProperty(value = "真实姓名")
    private String realname;
    @ApiModelProperty(value = "邮箱")
    private String email;
    @ApiModelProperty(value = "手机")
    private String phone;
    @ApiModelProperty(value = "头像")
    private String avatar;
    @ApiModelProperty(value = "性别")
    private Integer sex;
    /**
     * birthday is a LocalDate here, while PersonEntry sends it as a Long of epoch milliseconds.
     */
    @ApiModelProperty(value = "生日")
    private LocalDate birthday;
    @ApiModelProperty(value = "年龄")
    private Integer age;
    @ApiModelProperty(value = "星座")
    private String astrology;
    @ApiModelProperty(value = "签名")
    private String signature;
    /**
     * tags and albums are single strings here, while PersonEntry takes both as lists of strings.
     */
    @ApiModelProperty(value = "标签")
    private String tags;
    @ApiModelProperty(value = "相册")
    private String albums;
    @ApiModelProperty(value = "积分")
    private Integer integral;
    @ApiModelProperty(value = "等级编号")
    private Long levelId;
    @ApiModelProperty(value = "注册方式")
    private Integer inject;
    @ApiModelProperty(value = "所属平台")
    private Integer platform;
    @ApiModelProperty(value = "婚姻")
    private Integer marry;
    @ApiModelProperty(value = "住房")
    private Integer house;
    @ApiModelProperty(value = "月薪")
    private Integer salary;
    @ApiModelProperty(value = "学历")
    private Integer education;
    @ApiModelProperty(value = "身高")
    private Integer height;
    @ApiModelProperty(value = "体型")
    private Integer physique;
    @ApiModelProperty(value = "坐骑")
    private Integer mount;
    @ApiModelProperty(value = "实名状态")
    private Integer state;
    /**
     * online appears only on this view; neither entry type sets it.
     */
    @ApiModelProperty(value = "在线状态")
    private Integer online;
    @ApiModelProperty(value = "纬度")
    private String latitude;
    @ApiModelProperty(value = "经度")
    private String longitude;
    @ApiModelProperty(value = "职业")
    private String vocation;
    @ApiModelProperty(value = "有效性")
    private Integer enabled;
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;
    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
    /**
     * Resources arrive as a list, and the children field on ResourcesView lets them be nested into
     * a tree by parentId.
     */
    @ApiModelProperty(value = "用户资源")
    private List<ResourcesView> resources;
}
