/*
 * Stores a typed link in the relation table between a user and a data item named by itemType and
 * itemId, with extra JSON in carry.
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
 * Relation对象
 */
@Data
@TableName("relation")
@ApiModel(value = "Relation对象", description = "关系")
public class Relation implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("关系类型")
    private Integer type;

    /**
     * itemType and itemId together name the target, so the same itemId can point at different
     * records under different itemType codes.
     */
    @ApiModelProperty("数据类型")
    private Integer itemType;

    @ApiModelProperty("数据编号")
    private Long itemId;

    @ApiModelProperty("用户编号")
    private Long userId;

    /**
     * carry is JSON held as a String; this class neither parses nor validates it.
     */
    @ApiModelProperty("附加信息(JSON)")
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
