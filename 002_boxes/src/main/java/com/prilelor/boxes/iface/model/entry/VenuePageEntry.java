/*
 * Holds the edit fields of a venue page, its numeric id and its name. Lombok supplies accessors
 * and constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 场馆页面编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("场馆页面编辑模型")
public class VenuePageEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A numeric Long, unlike the String pageId of VenueDataEntry, which is matched against the
     * page uuid.
     */
    @ApiModelProperty("页面编号")
    private Long id;

    @ApiModelProperty("页面名称")
    private String name;
}
