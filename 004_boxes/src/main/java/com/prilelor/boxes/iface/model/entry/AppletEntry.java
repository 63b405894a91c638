/*
 * Input model carrying the editable fields of an applet. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString, and Serializable lets instances be serialized.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 应用程序
 */
@Data
public class AppletEntry implements Serializable {

    @ApiModelProperty("主键编号")
    private Long id;

    @ApiModelProperty("站点名称")
    private String name;

    /**
     * Held here as a list of strings, whereas the Applet table entity stores tags as a single
     * string, so a copy between the two has to convert the value.
     */
    @ApiModelProperty("分类名")
    private List<String> tags;

    @ApiModelProperty("站点描述")
    private String introduce;

    @ApiModelProperty("应用Key")
    private String appKey;

    @ApiModelProperty("应用秘钥")
    private String appSecret;

    @ApiModelProperty("站点LoGo")
    private String logo;

    @ApiModelProperty("站点小图标")
    private String favicon;

    @ApiModelProperty("站点域名")
    private String domain;

    @ApiModelProperty("站点作者")
    private String author;

    @ApiModelProperty("扩展信息")
    private String carry;
}
