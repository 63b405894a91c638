/*
 * Holds one placement in the throw table with a title, an introduction, type codes, a template
 * link, a status and JSON parameters in carry.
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
 * Throw对象
 */
@Data
@TableName("throw")
@ApiModel(value = "Throw对象", description = "投放")
public class Throw implements Serializable {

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

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("说明")
    private String introduce;

    @ApiModelProperty("投放类型")
    private Integer throwType;

    @ApiModelProperty("数据类型")
    private Integer dataType;

    /**
     * templetId is a bare Long; no template type is mapped here, so the class does not say which
     * table the id refers to.
     */
    @ApiModelProperty("模板编号")
    private Long templetId;

    /**
     * status, throwType and dataType are Integer codes whose meaning and range are not fixed in
     * this class, and each may be null.
     */
    @ApiModelProperty("投放状态")
    private Integer status;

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
