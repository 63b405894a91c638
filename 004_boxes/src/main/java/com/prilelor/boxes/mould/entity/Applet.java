/*
 * Entity for the applet table: one registered application with its key and secret, site name,
 * description, logo, icon, domain, author, extra data, online state and validity flag.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * Applet对象
 */
@Data
@TableName("applet")
@ApiModel(value = "Applet对象", description = "应用程序")
public class Applet implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站点名称")
    private String name;

    @ApiModelProperty("应用Key")
    private String appKey;

    @ApiModelProperty("应用秘钥")
    private String appSecret;

    /**
     * Stored as one string, while AppletEntry exposes tags as a list of strings.
     */
    @ApiModelProperty("分类名")
    private String tags;

    @ApiModelProperty("站点描述")
    private String introduce;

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

    /**
     * state (online or offline) and enabled (record validity) are separate columns, so the two
     * flags are stored independently of each other.
     */
    @ApiModelProperty("上下线状态")
    private Integer state;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
