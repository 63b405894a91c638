/*
 * Holds one row of the moment table as a Lombok @Data bean mapped by MyBatis-Plus. Each row is a
 * post by userId that may belong to the topic in topicId.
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
 * Moment对象
 */
@Data
@TableName("moment")
@ApiModel(value = "Moment对象", description = "动态")
public class Moment implements Serializable {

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

    @ApiModelProperty("动态类型")
    private Integer type;

    @ApiModelProperty("所属话题")
    private Long topicId;

    @ApiModelProperty("动态内容")
    private String content;

    /**
     * latitude and longitude are Double wrappers, so a post without a location can store null in
     * both. The class applies no range check, so any values given are written as they are.
     */
    @ApiModelProperty("纬度")
    private Double latitude;

    @ApiModelProperty("经度")
    private Double longitude;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
