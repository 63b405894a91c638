/*
 * Holds one row of the feedback table as a Lombok @Data bean mapped by MyBatis-Plus. Unlike most
 * entities in this package it has no sort field.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * Feedback对象
 */
@Data
@TableName("feedback")
@ApiModel(value = "Feedback对象", description = "用户反馈")
public class Feedback implements Serializable {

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

    @ApiModelProperty("反馈类型")
    private Integer type;

    /**
     * The feedback text is stored in introduce, not in a field named content.
     */
    @ApiModelProperty("反馈内容")
    private String introduce;

    /**
     * image is one string, so several pictures would have to be packed into it by the writer.
     */
    @ApiModelProperty("反馈图片")
    private String image;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
