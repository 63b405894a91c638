/*
 * Represents one outgoing message in the push table with its receiver, title, content, JSON
 * parameters and delivery tracking fields.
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
 * Push对象
 */
@Data
@TableName("push")
@ApiModel(value = "Push对象", description = "消息推送")
public class Push implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("推送类型")
    private Integer type;

    @ApiModelProperty("接收人")
    private String receiver;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("内容")
    private String content;

    /**
     * param is JSON held as a String; this class neither parses nor checks it.
     */
    @ApiModelProperty("参数(JSON)")
    private String param;

    /**
     * pushState, pushNum and pushTime are separate fields with no logic tying them together here,
     * so code that records a push attempt sets each of them itself.
     */
    @ApiModelProperty("推送状态")
    private Integer pushState;

    @ApiModelProperty("推送次数")
    private Integer pushNum;

    @ApiModelProperty("推送时间")
    private LocalDateTime pushTime;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
