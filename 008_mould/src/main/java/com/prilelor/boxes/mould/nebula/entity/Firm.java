/*
 * Holds one row of the firm table as a Lombok @Data bean mapped by MyBatis-Plus. It has no appId,
 * and staff are linked to it through FirmStaff.firmId rather than stored here.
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
 * Firm对象
 */
@Data
@TableName("firm")
@ApiModel(value = "Firm对象", description = "企业")
public class Firm implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("企业名称")
    private String name;

    @ApiModelProperty("企业别名")
    private String alias;

    @ApiModelProperty("企业标志")
    private String logo;

    @ApiModelProperty("企业简介")
    private String signature;

    /**
     * hunt, scale and invest are Integer codes. The class defines no allowed values, and null
     * means the column was not set.
     */
    @ApiModelProperty("是否猎头企业")
    private Integer hunt;

    @ApiModelProperty("企业规模")
    private Integer scale;

    @ApiModelProperty("融资阶段")
    private Integer invest;

    /**
     * industryId and industryTag are kept side by side, so a writer that changes one should change
     * the other.
     */
    @ApiModelProperty("行业编号")
    private Long industryId;

    @ApiModelProperty("行业标签")
    private String industryTag;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
