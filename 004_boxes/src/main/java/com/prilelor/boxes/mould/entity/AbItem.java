/*
 * Entity for the ab_item table. Each row is one variant of an A/B experiment, tied to a scene and
 * a group, with a weight, extra carried data, allow and deny lists, and a validity flag.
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
 * AbItem对象
 */
@Data
@TableName("ab_item")
@ApiModel(value = "AbItem对象", description = "AB实验项")
public class AbItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("场景编号")
    private Long sceneId;

    @ApiModelProperty("分组编号")
    private Long groupId;

    @ApiModelProperty("实验项名称")
    private String name;

    /**
     * A boxed Integer, so a row with no weight maps to null rather than 0.
     */
    @ApiModelProperty("实验项权重")
    private Integer weight;

    @ApiModelProperty("扩展信息")
    private String carry;

    /**
     * The white and black lists are plain strings, and no format is enforced on them here.
     */
    @ApiModelProperty("白名单")
    private String whiteList;

    @ApiModelProperty("黑名单")
    private String blackList;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
