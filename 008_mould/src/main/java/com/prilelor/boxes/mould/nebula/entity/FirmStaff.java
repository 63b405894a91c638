/*
 * Holds one row of firm_staff as a Lombok @Data bean mapped by MyBatis-Plus. Each row is a link
 * pairing userId with firmId, and unlike most entities here it has neither uuid nor appId.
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
 * FirmStaff对象
 */
@Data
@TableName("firm_staff")
@ApiModel(value = "FirmStaff对象", description = "企业职员")
public class FirmStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * Nothing in this class stops the same user and firm pair from being stored twice.
     */
    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("企业编号")
    private Long firmId;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
