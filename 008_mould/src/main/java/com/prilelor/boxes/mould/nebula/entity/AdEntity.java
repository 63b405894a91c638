/*
 * Holds one row of the ad_entity table as a mutable bean. Lombok @Data generates its getters,
 * setters, equals, hashCode and toString, MyBatis-Plus binds its fields to columns, and the
 * Swagger annotations only document each field. A row points at an ad place through placeId and at
 * a display rule through ruleId, both as bare numbers; no join is made here.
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
 * AdEntity对象
 */
@Data
@TableName("ad_entity")
@ApiModel(value = "AdEntity对象", description = "广告资源")
public class AdEntity implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps reading older serialized forms after fields are
     * added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the id stays null until insert, when the database's auto-increment value is
     * written back into it, so callers should not set it themselves.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("广告位编号")
    private Long placeId;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("图片地址")
    private String image;

    @ApiModelProperty("跳转地址")
    private String href;

    @ApiModelProperty("展示规则编号")
    private Long ruleId;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("是否上线")
    private Integer online;

    /**
     * carry is kept as raw JSON text; nothing in this class parses or validates it.
     */
    @ApiModelProperty("参数携带(JSON)")
    private String carry;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
