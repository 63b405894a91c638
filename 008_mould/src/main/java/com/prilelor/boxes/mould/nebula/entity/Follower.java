/*
 * Holds one row of the follower table as a Lombok @Data bean mapped by MyBatis-Plus. Each row is a
 * directed link in which followId follows userId.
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
 * Follower对象
 */
@Data
@TableName("follower")
@ApiModel(value = "Follower对象", description = "粉丝")
public class Follower implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    /**
     * Direction matters: a row with userId 5 and followId 9 records that user 9 follows user 5,
     * and the reverse needs its own row.
     */
    @ApiModelProperty("被关注用户编号")
    private Long userId;

    @ApiModelProperty("关注人编号")
    private Long followId;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
