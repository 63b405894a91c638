/*
 * Adds one text field to the position summary it extends; with callSuper true, equals and hashCode
 * also compare the inherited fields.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  职位信息数据详情展示
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor @NoArgsConstructor
public class RecruitFullView extends RecruitMiniView implements Serializable  {

    @ApiModelProperty(value = "工作职责")
    private String jobDuty;
}
