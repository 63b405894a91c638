/*
 * Holds only the primary key of a brick placement, like VenueThrowEntry. Lombok supplies
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 展位投放视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("展位投放视图")
public class VenueThrowView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private Long id;
}
