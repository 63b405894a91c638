/*
 * Serializable data carrier for one balance account record, with Lombok generating getters,
 * setters, equals, hashCode and toString, and setters that return this so several fields can be
 * set in one chained expression.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 余额账户
 *
 */
@Data
@Accessors(chain = true)
public class AmountView implements Serializable {
    @ApiModelProperty(value = "主键")
    private long id;
    @ApiModelProperty(value = "应用编号")
    private long appId;
    @ApiModelProperty(value = "账户类型")
    private String account;
    /**
     * Held as a long, so amounts are whole numbers in whatever unit the account uses.
     */
    @ApiModelProperty(value = "当前可用金额")
    private long balance;
    @ApiModelProperty(value = "乐观锁版本号")
    private long version;
    @ApiModelProperty(value = "排序")
    private int sort;
    @ApiModelProperty(value = "有效性")
    private int enabled;
    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;
    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;
}
