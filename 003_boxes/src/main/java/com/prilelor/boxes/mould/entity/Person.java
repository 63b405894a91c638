/*
 * Maps one row of the person table for MyBatis-Plus, each field bound to its column by @TableField
 * and given accessors by Lombok @Data. Besides the auto-increment id it carries a separate uuid
 * string, and many profile attributes are plain Integer codes whose meanings are defined outside
 * this class. The entity does no checking or conversion, so paired values such as age and
 * birthday, or password and salt, stay consistent only if callers set them together.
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
import java.time.LocalDate;
import java.time.LocalDateTime;

/*
 * Person对象
 */
@Data
@TableName("person")
@ApiModel(value = "Person对象", description = "用户")
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO, id is left null when inserting and the database's auto-increment supplies
     * it.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @ApiModelProperty("全局编号")
    @TableField("uuid")
    private String uuid;
    @ApiModelProperty("站内应用编号")
    @TableField("app_id")
    private Long appId;
    @ApiModelProperty("昵称")
    @TableField("nickname")
    private String nickname;
    @ApiModelProperty("真实姓名")
    @TableField("realname")
    private String realname;
    @ApiModelProperty("邮箱")
    @TableField("email")
    private String email;
    @ApiModelProperty("手机")
    @TableField("phone")
    private String phone;
    /**
     * Per its annotation this holds a digest of the plain text plus salt, not the plain text
     * itself. Checking a login means recomputing that digest with the stored salt, so changing one
     * without the other makes the stored pair unverifiable.
     */
    @ApiModelProperty("密码(md5(明文+盐))")
    @TableField("password")
    private String password;
    @ApiModelProperty("密码盐")
    @TableField("salt")
    private String salt;
    @ApiModelProperty("头像")
    @TableField("avatar")
    private String avatar;
    @ApiModelProperty("性别")
    @TableField("sex")
    private Integer sex;
    @ApiModelProperty("生日")
    @TableField("birthday")
    private LocalDate birthday;
    @ApiModelProperty("年龄")
    @TableField("age")
    private Integer age;
    @ApiModelProperty("星座")
    @TableField("astrology")
    private String astrology;
    @ApiModelProperty("签名")
    @TableField("signature")
    private String signature;
    /**
     * Stored as one comma-joined string and never split by this class, so an item that itself
     * contains a comma would read back as two.
     */
    @ApiModelProperty("标签(逗号分隔)")
    @TableField("tags")
    private String tags;
    @ApiModelProperty("相册(逗号分隔)")
    @TableField("albums")
    private String albums;
    @ApiModelProperty("积分")
    @TableField("integral")
    private Integer integral;
    @ApiModelProperty("等级编号")
    @TableField("level_id")
    private Long levelId;
    @ApiModelProperty("注册方式")
    @TableField("inject")
    private Integer inject;
    @ApiModelProperty("所属平台")
    @TableField("platform")
    private Integer platform;
    @ApiModelProperty("婚姻")
    @TableField("marry")
    private Integer marry;
    @ApiModelProperty("住房")
    @TableField("house")
    private Integer house;
    @ApiModelProperty("月薪")
    @TableField("salary")
    private Integer salary;
    @ApiModelProperty("学历")
    @TableField("education")
    private Integer education;
    @ApiModelProperty("身高")
    @TableField("height")
    private Integer height;
    @ApiModelProperty("体型")
    @TableField("physique")
    private Integer physique;
    @ApiModelProperty("坐骑")
    @TableField("mount")
    private Integer mount;
    @ApiModelProperty("实名状态")
    @TableField("state")
    private Integer state;
    @ApiModelProperty("在线状态")
    @TableField("online")
    private Integer online;
    /**
     * Coordinates are strings, so the type enforces neither number format nor range.
     */
    @ApiModelProperty("纬度")
    @TableField("latitude")
    private String latitude;
    @ApiModelProperty("经度")
    @TableField("longitude")
    private String longitude;
    @ApiModelProperty("职业")
    @TableField("vocation")
    private String vocation;
    @ApiModelProperty("裂变码")
    @TableField("fission_code")
    private String fissionCode;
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
