/*
 * Carries one mapping data source between layers. Its configuration is a Map here, while
 * MutantServe and MutantServeView keep it as a JSON string. Lombok generates the accessors,
 * equality and both constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 *  @desc 映射数据源实体类
 *
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MutantServeEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("数据源名称")
    private String name;

    @ApiModelProperty("数据源编号")
    private String code;

    @ApiModelProperty("数据源类型")
    private Integer type;

    /**
     * MutantDataView.toSourceMeta reads the string form from MutantServeView, not this map.
     */
    @ApiModelProperty("数据源配置")
    private Map<String, Object> meta;

    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private Integer state;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;
}
