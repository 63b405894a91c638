/*
 * Carries an application's display data and its key pair as a Serializable view; Lombok supplies
 * accessors, equals/hashCode, toString, both constructors and a builder.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 应用程序
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AppletView implements Serializable {

    @ApiModelProperty("主键编号")
    private long id;

    /**
     * Most fields are protected rather than private, so subclasses and classes in this package can
     * reach them directly; id and state stay private.
     */
    @ApiModelProperty("站点名称")
    protected String name;

    @ApiModelProperty("分类名")
    protected List<String> tags;

    @ApiModelProperty("站点描述")
    protected String introduce;

    @ApiModelProperty("应用Key")
    protected String appKey;

    @ApiModelProperty("应用秘钥")
    protected String appSecret;

    @ApiModelProperty("站点LoGo")
    protected String logo;

    @ApiModelProperty("站点小图标")
    protected String favicon;

    @ApiModelProperty("站点域名")
    protected String domain;

    @ApiModelProperty("站点作者")
    protected String author;

    @ApiModelProperty("扩展信息")
    protected String carry;

    /**
     * Primitive int, so a view built without a state holds 0.
     */
    @ApiModelProperty("状态")
    private int state;

}
