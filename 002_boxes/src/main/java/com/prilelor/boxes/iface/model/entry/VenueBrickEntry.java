/*
 * Holds the edit fields of a venue brick: id, name and code.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 展位编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("展位编辑模型")
public class VenueBrickEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so a missing id becomes 0 and is never null, unlike the Long ids in
     * VenueBrickQuery and VenueBrickView.
     */
    @ApiModelProperty("展位编号")
    private long id;

    @ApiModelProperty("展位名称")
    private String name;

    @ApiModelProperty("展位编码")
    private String code;
}
