/*
 * Maps the chatting table to a bean with only two fields, an auto-increment id and a string uuid,
 * so MyBatis-Plus reads and writes no other columns of that table through this class.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/*
 * Chatting对象
 */
@Data
@TableName("chatting")
@ApiModel(value = "Chatting对象", description = "会话")
public class Chatting implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;
}
