/*
 * Pairs two ranked lists of DatumMiniView entries, one weekly and one monthly, into a serializable
 * response model with Lombok-generated accessors, equality and constructors.
 */
package com.prilelor.boxes.iface.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "资讯榜单")
@Data
@AllArgsConstructor
public class DatumBallotView implements Serializable {

    @ApiModelProperty("每周榜单")
    private List<DatumMiniView> weekHit;

    @ApiModelProperty("每月榜单")
    private List<DatumMiniView> monthHit;


    public DatumBallotView() {
    }
}
