/*
 * Entity for the templet table: a titled template body with its parameters, syntax, type, owner,
 * online state, sort weight and validity.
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
 * Templet对象
 */
@Data
@TableName("templet")
@ApiModel(value = "Templet对象", description = "模板")
public class Templet implements Serializable {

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

    @ApiModelProperty("模板类型")
    private Integer type;

    @ApiModelProperty("模板标题")
    private String title;

    @ApiModelProperty("模板内容")
    private String content;

    /**
     * One string here, while TempletEntry and TempletView use a list of strings.
     */
    @ApiModelProperty("模板参数")
    private String params;

    /**
     * Appears in TempletView but not in TempletEntry.
     */
    @ApiModelProperty("模板语法")
    private Integer syntax;

    @ApiModelProperty("上下线状态")
    private Integer state;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
