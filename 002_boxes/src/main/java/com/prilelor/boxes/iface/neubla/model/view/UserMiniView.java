/*
 * Holds a compact user profile as a serializable data object: identity, display name, avatar,
 * social handles, hometown city, promotion code, tags and creation time, each documented for
 * Swagger. Lombok generates the accessors, equals, hashCode, toString, a no-argument constructor
 * and an all-fields constructor.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserMiniView implements Serializable {

    /**
     * 用户编号
     */
    @ApiModelProperty("用户编号")
    protected long userId;
    /**
     * 用户名
     */
    @ApiModelProperty("用户名")
    protected String showName;
    /**
     * 用户头像
     */
    @ApiModelProperty("用户头像")
    protected String userHead;
    /**
     * These three social account fields carry only a Swagger description and no Javadoc.
     */
    @ApiModelProperty("微博")
    protected String weibo;
    @ApiModelProperty("微信")
    protected String wechat;
    @ApiModelProperty("推特")
    protected String twitter;
    /**
     * 唯一码
     */
    @ApiModelProperty(notes = "唯一码")
    protected String uuid;

    /**
     * 性别标签
     */
    @ApiModelProperty("性别标签")
    protected String sexLabel;

    /**
     * 用户头像
     */
    @ApiModelProperty(notes = "用户头像")
    protected String avatar;

    /**
     * 个人签名
     */
    @ApiModelProperty(notes = "个人签名")
    protected String signature;

    /**
     * cityId is a primitive long, so an unset hometown reads as 0, while the String hometown
     * fields read as null.
     */
    @ApiModelProperty("家乡-城市ID")
    private long cityId;

    @ApiModelProperty("家乡-城市名称")
    private String cityName;
    @ApiModelProperty("家乡-城市标签")
    private String cityLabel;

    /**
     * 推广码
     */
    @ApiModelProperty("推广码")
    private String fissionCode;
    /**
     * 标签
     */
    @ApiModelProperty(notes = "用户标签")
    protected List<String> tags;

    /**
     * 数据创建时间
     */
    @ApiModelProperty(notes = "创建时间")
    protected Date createTime;

}
