/*
 * Maps one row of the solution table through MyBatis-Plus, with id assigned by the database's
 * auto-increment on insert.
 */
package com.prilelor.boxes.mould.venue.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * Solution对象
 */
@Data
@TableName("solution")
@ApiModel(value = "Solution对象", description = "解决方案")
public class Solution implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes,
     * unlike the view classes, which rely on the computed default.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("方案名称")
    private String name;

    /**
     * beanName is stored as a plain String; nothing in this class checks that it names an existing
     * bean.
     */
    @ApiModelProperty("实现Bean")
    private String beanName;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
