/*
 * Binds the tag_data table to a Lombok bean carrying only an auto-increment key and a string
 * identifier, the same shape as Tag.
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
 * TagData对象
 */
@Data
@TableName("tag_data")
@ApiModel(value = "TagData对象", description = "标签数据")
public class TagData implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * uuid is a plain String; this class neither generates it nor checks it for uniqueness.
     */
    @ApiModelProperty("唯一标识")
    private String uuid;
}
