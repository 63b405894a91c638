/*
 * Carries profile fields for a user update, keyed by id. Lombok supplies accessors and an
 * all-arguments constructor whose parameter order follows the field order below, so reordering the
 * fields changes that constructor.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 数值项为 0 时不更新, 文本项为空时不更新.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PersonEntry implements Serializable {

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
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("头像")
    private String avatar;
    @ApiModelProperty("签名")
    private String signature;
    /**
     * The int fields default to 0 when a request omits them, so {"id":5,"sex":1} leaves marry,
     * house, salary and the rest at 0.
     */
    @ApiModelProperty("性别")
    private int sex;
    /**
     * This is a boxed Long, so unlike the int fields an omitted birthday stays null rather than 0.
     */
    @ApiModelProperty("生日(毫秒时间戳)")
    private Long birthday;
    @ApiModelProperty("婚姻")
    private int marry;
    @ApiModelProperty("住房")
    private int house;
    @ApiModelProperty("月薪")
    private int salary;
    @ApiModelProperty("学历")
    private int education;
    @ApiModelProperty("身高")
    private int height;
    @ApiModelProperty("体型")
    private int physique;
    @ApiModelProperty("坐骑")
    private int mount;
    @ApiModelProperty("实名状态")
    private int state;
    @ApiModelProperty("职业")
    private String vocation;
    @ApiModelProperty("所在地")
    private String location;
    @ApiModelProperty("纬度")
    private String latitude;
    @ApiModelProperty("经度")
    private String longitude;
    /**
     * albums and tags are lists here, while PersonView holds both as single strings.
     */
    @ApiModelProperty("相册")
    private List<String> albums;
    @ApiModelProperty("标签")
    private List<String> tags;

}
