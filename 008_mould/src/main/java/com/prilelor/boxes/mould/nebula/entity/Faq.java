/*
 * Holds one row of the faq table as a Lombok @Data bean mapped by MyBatis-Plus. A question sits in
 * title and its answer in content, grouped by the Integer type.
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
 * Faq对象
 */
@Data
@TableName("faq")
@ApiModel(value = "Faq对象", description = "站内帮助")
public class Faq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key; do not assign it before insert.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("帮助分类")
    private Integer type;

    @ApiModelProperty("问题")
    private String title;

    @ApiModelProperty("解答")
    private String content;

    /**
     * tags is a single string, so splitting it into separate tags is left to the reader.
     */
    @ApiModelProperty("标签")
    private String tags;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
