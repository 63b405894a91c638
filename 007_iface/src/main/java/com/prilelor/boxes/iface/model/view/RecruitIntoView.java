/*
 * Gives a flattened view of one application for display, joining its id and status with the
 * posting's and the firm's numeric ids, uuids and names and the wage. Lombok supplies the
 * accessors, builder and constructors.
 */
package com.prilelor.boxes.iface.model.view;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * @descriptions: 职位投递数据模型
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RecruitIntoView implements Serializable {
    /**
     * Primitive fields read 0 when never set, so an unset id, wage or status looks the same as a
     * real zero.
     */
    @ApiModelProperty("投递编号")
    private long inputId;
    @ApiModelProperty("职位编号")
    private long recruitId;
    @ApiModelProperty("职位编号")
    private String recruitUuid;
    @ApiModelProperty("职位名称")
    private String jobName;
    @ApiModelProperty("薪水")
    private int workWage;
    @ApiModelProperty("企业编号")
    private long firmId;
    @ApiModelProperty("企业编号")
    private String firmUuid;
    @ApiModelProperty("企业名称")
    private String firmName;
    @ApiModelProperty("投递状态")
    private int status;
    /**
     * When fastjson writes this field, it keeps only the minute, so seconds and milliseconds are
     * dropped.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty("投递时间")
    private Date createTime;
    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty("更新时间")
    private Date updateTime;
}
