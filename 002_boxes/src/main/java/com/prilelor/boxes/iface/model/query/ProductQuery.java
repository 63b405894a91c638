/*
 * Holds product query criteria in a serializable bean; unlike the other query types it has no
 * builder, so it is filled through setters or through the all-arguments constructor, whose
 * parameters follow the field order below.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductQuery implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private long id;

    @ApiModelProperty(value = "应用编号")
    private long appId;

    @ApiModelProperty(value = "商家编号")
    private long merchantId;

    @ApiModelProperty(value = "商品分类")
    private List<Long> categoryId;

    @ApiModelProperty(value = "商品名称")
    private String name;

    /**
     * The state flags are primitive ints that default to 0 when unset, so a 0 cannot be told apart
     * from an absent value.
     */
    @ApiModelProperty(value = "是否新品")
    private int newState;

    @ApiModelProperty(value = "是否新品")
    private int bestState;

    @ApiModelProperty(value = "是否热销")
    private int hotState;

    @ApiModelProperty(value = "上架状态")
    private int pubState;

    @ApiModelProperty(value = "审核状态")
    private List<Integer> audit;

}
