/*
 * Entity for the location table: a place name linked to a parent place, with nation, language,
 * sort weight and validity. The two data loaders below query it by id and by parentId.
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
 * Location对象
 */
@Data
@TableName("location")
@ApiModel(value = "Location对象", description = "地址")
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    /**
     * LocationChildrenDataLoader returns enabled rows whose parentId equals a requested id,
     * grouped as that id's children.
     */
    @ApiModelProperty("父级编号")
    private Long parentId;

    @ApiModelProperty("地名")
    private String name;

    @ApiModelProperty("国家")
    private String nation;

    @ApiModelProperty("语言")
    private String i18n;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
