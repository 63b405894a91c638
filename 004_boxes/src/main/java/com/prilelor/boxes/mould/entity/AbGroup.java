/*
 * MyBatis-Plus entity mapped to the ab_group table. Each row is one A/B experiment group within a
 * scene, holding the expression, algorithm and key used to split traffic into it, along with its
 * state and validity flags.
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
 * AbGroup对象
 */
@Data
@TableName("ab_group")
@ApiModel(value = "AbGroup对象", description = "AB实验分组")
public class AbGroup implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    /**
     * AbItem carries the same sceneId next to its groupId.
     */
    @ApiModelProperty("场景编号")
    private Long sceneId;

    @ApiModelProperty("分组名称")
    private String name;

    @ApiModelProperty("分流表达式")
    private String expressions;

    @ApiModelProperty("分流算法")
    private String shuffleAlgorithm;

    @ApiModelProperty("分流Key")
    private String shuffleKey;

    @ApiModelProperty("上下线状态")
    private Integer state;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
