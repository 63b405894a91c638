/*
 * Maps the source table to a bean holding only a database-generated id and a name, with no uuid,
 * validity flag or timestamps.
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
 * Source对象
 */
@Data
@TableName("source")
@ApiModel(value = "Source对象", description = "来源")
public class Source implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is assigned by the database on insert and is null before then.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("来源名称")
    private String name;
}
