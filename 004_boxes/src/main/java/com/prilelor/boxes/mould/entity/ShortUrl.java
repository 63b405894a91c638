/*
 * Entity for the short_url table. Each row maps a long URL to a short path and records owner,
 * category, platform, expiry type, an absolute expiry time, an MD5 value, sort weight and
 * validity.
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
 * ShortUrl对象
 */
@Data
@TableName("short_url")
@ApiModel(value = "ShortUrl对象", description = "短链接")
public class ShortUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("分类编号")
    private Long categoryId;

    @ApiModelProperty("平台类型")
    private Integer platform;

    @ApiModelProperty("有效期类型")
    private Integer type;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("长链地址")
    private String url;

    @ApiModelProperty("短链路径")
    private String path;

    @ApiModelProperty("短链MD5")
    private String md5;

    @ApiModelProperty("排序权重")
    private Integer sort;

    /**
     * Stored as an absolute time, whereas ShortUrlEntry submits an expiry type and a day count.
     */
    @ApiModelProperty("过期时间")
    private LocalDateTime expireTime;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
