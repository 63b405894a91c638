/*
 * Adds a favorite count, an already-favorited flag and a total job count to the firm fields
 * inherited from FirmMiniView.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Equality and hashing also compare the inherited FirmMiniView fields, via callSuper.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "企业信息")
public class FirmFullView extends FirmMiniView implements Serializable {

    /**
     * 收藏数
     */
    @ApiModelProperty("收藏数")
    private long favoriteTotal;

    /**
     * 是否已经收藏过
     */
    @ApiModelProperty("是否已经收藏过")
    private boolean isFavorite;

    /**
     * 职位总数
     */
    @ApiModelProperty("职位总数")
    private long recruitTotal;
}
