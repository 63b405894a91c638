/*
 * Entity for the rule table: an expression with its variables, owned by an app and a user, with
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
 * Rule对象
 */
@Data
@TableName("rule")
@ApiModel(value = "Rule对象", description = "规则")
public class Rule implements Serializable {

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

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("规则描述")
    private String introduce;

    @ApiModelProperty("规则表达式")
    private String expression;

    /**
     * Stored as JSON text. RuleView.setArguments parses it into AviVariable objects, and RuleEntry
     * carries the same data as a typed list.
     */
    @ApiModelProperty("表达式变量(JSON)")
    private String arguments;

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
