/*
 * Carries company search criteria as a serializable Lombok data class, built through the generated
 * builder or either constructor, with accessors, equals, hashCode and toString generated too.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @DESCRIPTION 企业
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ApiModel(description = "企业搜索")
public class FirmQuery implements Serializable {

    /**
     * Primitive long, unlike the String and list fields: it can never be null, so a builder or
     * no-args instance that never sets it holds 0.
     */
    @ApiModelProperty(value = "主键编号")
    private long id;

    @ApiModelProperty(value = "企业名称")
    private String name;

    @ApiModelProperty(value = "企业类型")
    private List<Integer> hunt;

    @ApiModelProperty(value = "规模")
    private List<Integer> scale;

    @ApiModelProperty(value = "融资阶段")
    private List<Integer> invest;

    @ApiModelProperty(value = "所属行业")
    private List<String> industryTag;

    @ApiModelProperty(value = "过滤条件")
    private List<Integer> sortType;
}
