package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ApiModel(description = "企业搜索")
public class FirmQuery implements Serializable {

    /**
     * Primitive, so an absent id reads as 0, not null.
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

}
