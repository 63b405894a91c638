/*
 * A serializable data holder for one job posting, with Swagger annotations documenting each field.
 * Lombok generates accessors, equals/hashCode, toString, both constructors and a builder. Coded
 * values sit next to their label strings, and foreign ids sit next to nested view objects.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RecruitView implements Serializable {

    @ApiModelProperty("主键编号")
    private long id;
    @ApiModelProperty("职位编号")
    private String uuid;
    @ApiModelProperty("用户编号")
    private long userId;
    @ApiModelProperty("职员编号")
    private long staffId;
    @ApiModelProperty("职位编号")
    private long jobId;
    @ApiModelProperty("职位")
    private String jobName;

    /**
     * Both the id and the nested firm view are carried, and nothing here keeps them in agreement.
     */
    @ApiModelProperty("企业编号")
    private long firmId;
    @ApiModelProperty("企业名称")
    private FirmView firm;

    /**
     * Primitive coordinates read 0.0 when never set, so an unset position cannot be told apart
     * from a real zero.
     */
    @ApiModelProperty("经度")
    private double longitude;
    @ApiModelProperty("维度")
    private double latitude;

    @ApiModelProperty("城市编号")
    private long cityId;
    @ApiModelProperty("城市名称")
    private String cityName;

    @ApiModelProperty("工作地址")
    private String address;
    @ApiModelProperty("职位链接地址")
    private String href;

    @ApiModelProperty("工作类型")
    private int workType;
    @ApiModelProperty("学历要求")
    private String workTypeLabel;

    @ApiModelProperty("工作年限")
    private int workYear;
    @ApiModelProperty("学历要求")
    private String workYearLabel;

    /**
     * These wage fields are boxed so they can be null when absent, unlike the primitive workWage,
     * which defaults to 0.
     */
    @ApiModelProperty("职位更新时间")
    private Integer wageType;
    @ApiModelProperty("职位更新时间")
    private Integer wageLow;
    @ApiModelProperty("职位更新时间")
    private Integer wageHigh;
    @ApiModelProperty("职位更新时间")
    private Integer wageNum;

    @ApiModelProperty("薪水")
    private int workWage;
    @ApiModelProperty("学历要求")
    private String workWageLabel;

    @ApiModelProperty("学历要求")
    private int workEdu;
    @ApiModelProperty("学历要求")
    private String workEduLabel;

    @ApiModelProperty("工作职责")
    private String jobDuty;

    @ApiModelProperty("技能要求")
    private List<String> skillTags;
    @ApiModelProperty("在线状态")
    private int online;
    @ApiModelProperty("审核状态")
    private int audit;
    @ApiModelProperty("有效性")
    private int enabled;
    @ApiModelProperty("排序值")
    private int sort;

    /**
     * A boxed Long, so a posting without a source can hold null.
     */
    @ApiModelProperty("来源编号")
    private Long sourceId;
    @ApiModelProperty("来源说明")
    private SourceView source;

    @ApiModelProperty("职位创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("职位更新时间")
    private LocalDateTime updateTime;

    /**
     * For a boolean named this way, Lombok generates isFavorite() and setFavorite(boolean).
     */
    @ApiModelProperty("是否已经收藏过")
    private boolean isFavorite;

    @ApiModelProperty("收藏总数")
    private long favoriteTotal;

    @ApiModelProperty("招聘专员")
    private StafferView hunter;
}
