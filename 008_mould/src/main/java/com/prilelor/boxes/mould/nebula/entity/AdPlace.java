/*
 * Holds one row of the ad_place table, the ad slot that AdEntity.placeId refers to, as a Lombok
 * @Data bean mapped by MyBatis-Plus. Width, height, resource type and device are stored as plain
 * Integer codes, and this class checks none of their values.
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
 * AdPlace对象
 */
@Data
@TableName("ad_place")
@ApiModel(value = "AdPlace对象", description = "广告位")
public class AdPlace implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key: leave it null on insert, and MyBatis-Plus writes the generated value
     * back into this field.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("位置描述")
    private String name;

    @ApiModelProperty("预览骨骼图")
    private String image;

    @ApiModelProperty("宽度")
    private Integer width;

    @ApiModelProperty("高度")
    private Integer height;

    @ApiModelProperty("资源类型")
    private Integer type;

    @ApiModelProperty("平台类型")
    private Integer device;

    @ApiModelProperty("是否上线")
    private Integer online;

    /**
     * carry and priority both store JSON as plain strings, so any reader must parse them itself.
     */
    @ApiModelProperty("参数携带(JSON)")
    private String carry;

    @ApiModelProperty("优先级权重(JSON)")
    private String priority;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
