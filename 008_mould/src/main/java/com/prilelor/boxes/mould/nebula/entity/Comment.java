/*
 * Holds one row of the comment table as a Lombok @Data bean mapped by MyBatis-Plus. A comment
 * points at its subject through type and sourceId, and replies form a tree through repliedRootId,
 * repliedId and repliedTo, all stored as bare ids.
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
 * Comment对象
 */
@Data
@TableName("comment")
@ApiModel(value = "Comment对象", description = "评论")
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("主体类型")
    private Integer type;

    @ApiModelProperty("主体编号")
    private Long sourceId;

    @ApiModelProperty("评论用户")
    private Long userId;

    @ApiModelProperty("评论用户IP")
    private String userIp;

    /**
     * repliedRootId names the top comment of a thread and repliedId the direct parent. With both
     * stored, a whole thread can be selected by the root id alone, without walking parent links
     * one step at a time.
     */
    @ApiModelProperty("回复的根评论")
    private Long repliedRootId;

    @ApiModelProperty("回复的评论")
    private Long repliedId;

    @ApiModelProperty("回复的用户")
    private Long repliedTo;

    @ApiModelProperty("评论内容")
    private String content;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
