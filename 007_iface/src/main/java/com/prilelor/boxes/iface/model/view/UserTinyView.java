/*
 * Compact serializable user profile view for API responses; Lombok generates accessors,
 * equals/hashCode and a builder, and Swagger annotations document each field.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserTinyView implements Serializable {

    /**
     * Primitive long, so an unset user ID reads as 0, not null.
     */
    @ApiModelProperty(value = "用户编号")
    protected long userId;

    @ApiModelProperty(notes = "唯一码")
    protected String uuid;

    @ApiModelProperty(value = "性别标签")
    protected String sexLabel;

    @ApiModelProperty(notes = "展示昵称")
    protected String showName;

    @ApiModelProperty(notes = "用户头像")
    protected String avatar;

    @ApiModelProperty(notes = "个人签名")
    protected String signature;

    /**
     * Also primitive, so a missing hometown city reads as 0.
     */
    @ApiModelProperty(value = "家乡-城市ID")
    private long cityId;

    @ApiModelProperty(value = "家乡-城市名称")
    private String cityName;

    @ApiModelProperty(value = "家乡-城市标签")
    private String cityLabel;

    @ApiModelProperty(value = "推广码")
    private String fissionCode;


    /**
     * Neither the builder nor the no-args constructor sets a default, so tags stay null unless
     * assigned.
     */
    @ApiModelProperty(notes = "用户标签")
    protected List<String> tags;

    @ApiModelProperty(notes = "创建时间")
    protected Date createTime;
}
