/*
 * Maps one row of the throw_data table to a serializable bean; Lombok's @Data supplies getters,
 * setters, equals, hashCode and toString, and Swagger labels each field.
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
 * ThrowData对象
 */
@Data
@TableName("throw_data")
@ApiModel(value = "ThrowData对象", description = "投放数据")
public class ThrowData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert; with IdType.AUTO the database's auto-increment column assigns the value
     * and MyBatis-Plus writes it back onto the object.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("投放编号")
    private Long throwId;

    /**
     * Kept as raw text; nothing here parses or validates the JSON.
     */
    @ApiModelProperty("数据内容(JSON)")
    private String content;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
