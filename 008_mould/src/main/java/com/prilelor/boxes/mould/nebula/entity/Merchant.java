/*
 * Holds one row of the merchant table as a Lombok @Data bean mapped by MyBatis-Plus. The merchant
 * belongs to the user in userId within the app in appId.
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
 * Merchant对象
 */
@Data
@TableName("merchant")
@ApiModel(value = "Merchant对象", description = "商户")
public class Merchant implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("商户名称")
    private String name;

    @ApiModelProperty("商户类型")
    private Integer type;

    /**
     * address is a single free-text string with no separate coordinates.
     */
    @ApiModelProperty("商户地址")
    private String address;

    /**
     * audit and saleState are separate Integer codes, so a merchant's review state and its trading
     * state can change independently; the class checks neither.
     */
    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("营业状态")
    private Integer saleState;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
