/*
 * Holds one row of the plate_topic table as a Lombok bean; plateId ties the topic to a plate,
 * while appId, userId and firmId record its app, author and firm.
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
 * PlateTopic对象
 */
@Data
@TableName("plate_topic")
@ApiModel(value = "PlateTopic对象", description = "话题")
public class PlateTopic implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("发布用户")
    private Long userId;

    @ApiModelProperty("企业编号")
    private Long firmId;

    @ApiModelProperty("所属板块")
    private Long plateId;

    @ApiModelProperty("话题标题")
    private String title;

    /**
     * content is a plain String with no length check here, so any limit comes from the column
     * definition.
     */
    @ApiModelProperty("话题内容")
    private String content;

    @ApiModelProperty("标签(逗号分隔)")
    private String tags;

    /**
     * elite, top and open are Integer flags rather than booleans, so they can hold null as well as
     * whatever codes callers write; the class enforces no range.
     */
    @ApiModelProperty("是否精华")
    private Integer elite;

    @ApiModelProperty("是否置顶")
    private Integer top;

    @ApiModelProperty("是否公开")
    private Integer open;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
