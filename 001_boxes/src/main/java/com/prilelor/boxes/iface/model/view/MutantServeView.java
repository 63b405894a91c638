/*
 * Presents one mapping data source to callers. Its meta is the JSON string that
 * MutantDataView.toSourceMeta parses into the settings class of the source's type. Lombok
 * generates the accessors, toString, equality and constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 映射数据源
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class MutantServeView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("用户编号")
    private long userId;

    @ApiModelProperty("数据源名称")
    private String name;

    @ApiModelProperty("数据源编号")
    private String code;

    /**
     * When a mapping's serveType is blank, MutantDataView looks this code up in MutantSourcesType
     * instead.
     */
    @ApiModelProperty("数据源类型")
    private int type;

    /**
     * A blank value makes toSourceMeta return null instead of parsing.
     */
    @ApiModelProperty("数据源配置JSON")
    private String meta;

    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private int state;

    @ApiModelProperty("排序")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
