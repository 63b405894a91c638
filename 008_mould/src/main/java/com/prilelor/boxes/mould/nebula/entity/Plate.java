/*
 * Binds the plate table to a Lombok bean for MyBatis-Plus; under its default naming each camelCase
 * field reads an underscore column, so createTime maps to create_time.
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
 * Plate对象
 */
@Data
@TableName("plate")
@ApiModel(value = "Plate对象", description = "板块")
public class Plate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database, so id stays null on a new Plate until
     * MyBatis-Plus writes the generated value back after insert.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("企业编号")
    private Long firmId;

    /**
     * Holds another plate's id, so plates can nest under one another.
     */
    @ApiModelProperty("上级板块")
    private Long parentId;

    /**
     * type, platform, audit and enabled are Integer codes with no meaning fixed in this class; as
     * wrappers they can be null, and MyBatis-Plus's default update strategy skips null fields.
     */
    @ApiModelProperty("板块类型")
    private Integer type;

    @ApiModelProperty("所属平台")
    private Integer platform;

    @ApiModelProperty("板块名称")
    private String title;

    @ApiModelProperty("标签(逗号分隔)")
    private String tags;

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
