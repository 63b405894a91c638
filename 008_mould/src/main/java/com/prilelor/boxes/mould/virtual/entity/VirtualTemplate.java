/*
 * A MyBatis-Plus entity for the virtual_template table with only a database-assigned key, and
 * accessors from Lombok @Data.
 */
package com.prilelor.boxes.mould.virtual.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/*
 * VirtualTemplate对象
 */
@Data
@TableName("virtual_template")
@ApiModel(value = "VirtualTemplate对象", description = "虚拟模板")
public class VirtualTemplate implements Serializable {

    /**
     * A fixed version for Java serialization of this entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key is produced by the database on insert rather than set by the caller.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
}
