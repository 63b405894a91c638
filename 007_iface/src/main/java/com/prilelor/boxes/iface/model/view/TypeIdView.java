/*
 * Pairs a business-scenario type code with an id and a creation time, so one record can point at
 * an item of any scenario; Lombok supplies accessors, constructors and a builder.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TypeIdView implements Serializable {

    /**
     * 业务场景类型
     */
    @ApiModelProperty(value = "业务场景类型")
    private int type;

    /**
     * 唯一表示
     */
    @ApiModelProperty(value = "唯一表示")
    private long id;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
