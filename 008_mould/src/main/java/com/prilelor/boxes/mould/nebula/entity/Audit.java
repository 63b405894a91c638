/*
 * Holds one row of the audit table as a Lombok @Data bean mapped by MyBatis-Plus. A review record
 * points at its subject through the pair type and auditId, and the class does not tie type values
 * to any particular table.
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
 * Audit对象
 */
@Data
@TableName("audit")
@ApiModel(value = "Audit对象", description = "审核")
public class Audit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key, null until the row is inserted.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("审核类型")
    private Integer type;

    @ApiModelProperty("审核对象编号")
    private Long auditId;

    /**
     * auditNo is a string number kept apart from both id and uuid.
     */
    @ApiModelProperty("审核单号")
    private String auditNo;

    @ApiModelProperty("审核状态")
    private Integer audit;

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
