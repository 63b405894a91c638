/*
 * Holds only the primary key of a brick placement. Lombok supplies accessors, equals, hashCode,
 * toString and both constructors, so the all-args constructor takes just that id.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 展位投放编辑模型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("展位投放编辑模型")
public class VenueThrowEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private Long id;
}
