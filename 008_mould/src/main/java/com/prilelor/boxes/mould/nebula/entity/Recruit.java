/*
 * Represents one job posting in the recruit table, combining firm details, location, source,
 * requirement codes and a wage range.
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
 * Recruit对象
 */
@Data
@TableName("recruit")
@ApiModel(value = "Recruit对象", description = "招聘职位")
public class Recruit implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("用户编号")
    private Long userId;

    /**
     * firmName, firmUuid and firmLogo are copied beside firmId, so the row can be shown without a
     * firm lookup, and nothing in this class keeps the copies in step with the firm record.
     */
    @ApiModelProperty("企业编号")
    private Long firmId;

    @ApiModelProperty("企业名称")
    private String firmName;

    @ApiModelProperty("企业唯一编号")
    private String firmUuid;

    @ApiModelProperty("企业标志")
    private String firmLogo;

    @ApiModelProperty("职位名称")
    private String jobName;

    @ApiModelProperty("职位描述")
    private String jobDuty;

    @ApiModelProperty("技能标签")
    private String skillTags;

    @ApiModelProperty("城市编号")
    private Long cityId;

    @ApiModelProperty("城市名称")
    private String cityName;

    @ApiModelProperty("工作地址")
    private String cityAddress;

    /**
     * Coordinates are Double and unchecked; a null or out-of-range value is stored as given.
     */
    @ApiModelProperty("经度")
    private Double longitude;

    @ApiModelProperty("纬度")
    private Double latitude;

    @ApiModelProperty("原文地址")
    private String href;

    @ApiModelProperty("来源编号")
    private Long sourceId;

    @ApiModelProperty("来源名称")
    private String sourceName;

    /**
     * Each requirement pairs an Integer code with a label string, such as workYear with
     * workYearLabel; the class does not derive one from the other, so callers set both.
     */
    @ApiModelProperty("工作类型")
    private Integer workType;

    @ApiModelProperty("工作类型描述")
    private String workTypeLabel;

    @ApiModelProperty("工作年限")
    private Integer workYear;

    @ApiModelProperty("工作年限描述")
    private String workYearLabel;

    @ApiModelProperty("学历要求")
    private Integer workEdu;

    @ApiModelProperty("学历要求描述")
    private String workEduLabel;

    @ApiModelProperty("薪资范围")
    private Integer workWage;

    @ApiModelProperty("薪资描述")
    private String workWageLabel;

    @ApiModelProperty("计薪方式")
    private Integer wageType;

    /**
     * wageLow and wageHigh are separate Integers with no check that wageLow stays at or below
     * wageHigh, and wageNum is stored beside them without any arithmetic here.
     */
    @ApiModelProperty("最低薪资")
    private Integer wageLow;

    @ApiModelProperty("最高薪资")
    private Integer wageHigh;

    @ApiModelProperty("薪资月数")
    private Integer wageNum;

    @ApiModelProperty("是否上线")
    private Integer online;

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
