/*
 * Holds product search criteria as a serializable Lombok bean that is filled through setters or
 * the all-args constructor; it has no builder.
 */
package com.prilelor.boxes.iface.neubla.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductQuery implements Serializable {

    /**
     * The scalar fields are primitives, so an unset id, appId or merchantId reads as 0 rather than
     * null.
     */
    @ApiModelProperty("主键编号")
    private long id;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("商家编号")
    private long merchantId;

    /**
     * Both list criteria stay null unless set.
     */
    @ApiModelProperty("商品分类")
    private List<Long> categoryId;

    @ApiModelProperty("商品名称")
    private String name;

    @ApiModelProperty("是否新品")
    private int newState;

    @ApiModelProperty("是否新品")
    private int bestState;

    @ApiModelProperty("是否热销")
    private int hotState;

    @ApiModelProperty("上架状态")
    private int pubState;

    @ApiModelProperty("审核状态")
    private List<Integer> audit;
}
