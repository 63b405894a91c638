/*
 * Bundles the optional filter values for looking up plates. Every field is a boxed type or a list,
 * so an unset filter stays null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 板块查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("板块查询条件")
public class PlateQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("板块编号")
    private Long id;

    @ApiModelProperty("企业编号")
    private Long firmId;

    @ApiModelProperty("创建用户")
    private Long userId;

    @ApiModelProperty("上级板块")
    private Long parentId;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("板块名称")
    private String title;

    /**
     * Platform and type are lists, so one query can hold several values, whereas each PlateView
     * carries a single Integer for each.
     */
    @ApiModelProperty("所属平台")
    private List<Integer> platform;

    @ApiModelProperty("板块类型")
    private List<Integer> type;

    @ApiModelProperty("审核状态")
    private Integer audit;
}
