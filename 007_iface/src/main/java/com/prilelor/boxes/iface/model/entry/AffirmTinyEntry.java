/*
 * Holds a creator's user and firm ids plus a candidate's offer firm, title, name and phone as a
 * serializable value. Lombok generates accessors, equals, hashCode, toString, both constructors
 * and a builder, and any field not set stays null.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AffirmTinyEntry implements Serializable {
    @ApiModelProperty("创建人用户编号")
    private Long ownerUserId;

    @ApiModelProperty("创建人企业编号")
    private Long ownerFirmId;

    @ApiModelProperty("人选入职企业编号")
    private Long offerFirmId;

    @ApiModelProperty("人选入职企业名称")
    private String offerFirmName;

    @ApiModelProperty("人选入职企业职称")
    private String offerFirmTitle;

    @ApiModelProperty("人选真实姓名")
    private String realName;

    @ApiModelProperty("人选手机号码")
    private String phone;
}
