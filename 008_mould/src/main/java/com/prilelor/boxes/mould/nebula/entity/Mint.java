/*
 * Holds one account row of the mint table as a Lombok @Data bean mapped by MyBatis-Plus. An
 * account is named by the pair creditType and creditId within the app in appId.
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
 * Mint对象
 */
@Data
@TableName("mint")
@ApiModel(value = "Mint对象", description = "积分账户")
public class Mint implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("账户类型")
    private Integer creditType;

    @ApiModelProperty("账户编号")
    private Long creditId;

    /**
     * balance is a Long set by callers. This class does no arithmetic and no overflow or negative
     * check, and each MintFlow row stores its own balance value.
     */
    @ApiModelProperty("余额")
    private Long balance;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
