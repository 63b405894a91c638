/*
 * Presents one company with its profile, classification codes, audit and status fields, and a
 * count of open positions in recruitTotal.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FirmView implements Serializable {

    @ApiModelProperty(value = "企业编号")
    private Long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "企业名称")
    private String name;

    @ApiModelProperty(value = "企业别名")
    private String alias;

    @ApiModelProperty(value = "企业标志")
    private String logo;

    @ApiModelProperty(value = "企业简介")
    private String signature;

    /**
     * hunt, scale and invest are nullable Integer codes whose meanings are not defined in this
     * class.
     */
    @ApiModelProperty(value = "是否猎头企业")
    private Integer hunt;

    @ApiModelProperty(value = "企业规模")
    private Integer scale;

    @ApiModelProperty(value = "融资阶段")
    private Integer invest;

    @ApiModelProperty(value = "行业标签")
    private String industryTag;

    @ApiModelProperty(value = "审核状态")
    private Integer audit;

    @ApiModelProperty(value = "排序权重")
    private Integer sort;

    @ApiModelProperty(value = "记录有效性")
    private Integer enabled;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateTime;

    /**
     * recruitTotal is a Long held alongside the stored fields; this class does not compute it, so
     * it is only as current as whoever set it.
     */
    @ApiModelProperty(value = "在招职位数")
    private Long recruitTotal;
}
