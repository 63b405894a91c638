/*
 * Filter criteria for looking up applets by id, key, name, domain, validity or state.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 应用程序查询
 */
@Data
public class AppletQuery implements Serializable {

    /**
     * The id, enable and state fields are primitive ints and longs, so they read 0 when unset and
     * an absent filter cannot be told apart from an explicit 0.
     */
    @ApiModelProperty("主键编号")
    private long id;

    @ApiModelProperty("应用Key")
    private String appKey;

    @ApiModelProperty("站点名称")
    private String name;

    @ApiModelProperty("站点域名")
    private String domain;

    @ApiModelProperty("记录有效性")
    private int enable;

    @ApiModelProperty("上下线状态")
    private int state;
}
