/*
 * Maps one row of the amount table: the balance held by one account, identified by creditType plus
 * creditId within an application. Each field names its column through @TableField, so renaming a
 * Java field does not move it to another column.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * Amount对象
 */
@Data
@TableName("amount")
@ApiModel(value = "Amount对象", description = "余额账户")
public class Amount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database's auto-increment on insert.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @ApiModelProperty("站内应用编号")
    @TableField("app_id")
    private Long appId;
    @ApiModelProperty("账户类型")
    @TableField("credit_type")
    private String creditType;
    @ApiModelProperty("账户编号")
    @TableField("credit_id")
    private Long creditId;
    /**
     * A whole Long amount; AmountRowView records the balance after each trade in the same kind of
     * field.
     */
    @ApiModelProperty("当前可用金额")
    @TableField("balance")
    private Long balance;
    @ApiModelProperty("乐观锁版本号")
    @TableField("version")
    private Long version;
    @ApiModelProperty("排序权重")
    @TableField("sort")
    private Integer sort;
    @ApiModelProperty("记录有效性")
    @TableField("enabled")
    private Integer enabled;
    @ApiModelProperty("创建时间")
    @TableField("create_time")
    private LocalDateTime createTime;
    @ApiModelProperty("更新时间")
    @TableField("update_time")
    private LocalDateTime updateTime;
}
