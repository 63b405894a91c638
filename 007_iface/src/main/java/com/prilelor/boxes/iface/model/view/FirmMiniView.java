/*
 * Carries a compact set of company fields for API responses, with each field described for Swagger
 * through @ApiModelProperty. Lombok generates the accessors, equals/hashCode, both constructors
 * and a builder, and Serializable lets instances go through standard Java serialization.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * 企业基本信息
 */
@ApiModel(description = "企业信息")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
@ToString
public class FirmMiniView implements Serializable {

    @ApiModelProperty(value = "企业编号")
    private long id;

    @ApiModelProperty(value = "企业编号")
    private String uuid;

    @ApiModelProperty(value = "企业名称")
    private String name;

    @ApiModelProperty(value = "企业别名")
    private String alias;

    @ApiModelProperty(value = "logo")
    private String logo;

    @ApiModelProperty(value = "video")
    private String video;

    @ApiModelProperty(value = "主页地址")
    private String index;

    @ApiModelProperty(value = "简介")
    private String signature;

    @ApiModelProperty(value = "企业评分")
    private String score;

    @ApiModelProperty(value = "企业标签")
    private List<String> tags;

    /**
     * Unlike the boolean certified in HunterView, this and hunt are ints, and nothing here limits
     * them to 0 or 1.
     */
    @ApiModelProperty(value = "是否被认证")
    private int certified;

    @ApiModelProperty(value = "是否猎头企业")
    private int hunt;

    @ApiModelProperty(value = "企业规模")
    private int scale;

    /**
     * Separate text field beside the numeric scale; nothing here keeps the two in step, so callers
     * must set both, and the same holds for invest and investLabel.
     */
    @ApiModelProperty(value = "企业规模")
    private String scaleLabel;

    @ApiModelProperty(value = "融资阶段")
    private int invest;

    @ApiModelProperty(value = "融资阶段")
    private String investLabel;

    @ApiModelProperty(value = "行业标签")
    private String industryTag;

    @ApiModelProperty(value = "浏览数")
    private long visitorTotal;
}
