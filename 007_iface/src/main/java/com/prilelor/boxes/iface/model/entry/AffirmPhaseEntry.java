/*
 * Serializable work-history registration for a background check, holding the record uuid, a
 * work-experience flag and the experience list; Lombok supplies accessors, a builder and both
 * constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 背调工作经历登记实体信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AffirmPhaseEntry implements Serializable {

    /**
     * Ties these phases to their background-check record.
     */
    @ApiModelProperty("背调记录唯一编号")
    private String uuid;

    /**
     * 是否有工作经验
     */
    @ApiModelProperty("是否有工作经验 1表示有 -1 表示无")
    private Integer phase;

    /**
     * 工作经历信息
     */
    @ApiModelProperty("工作履历记录")
    private List<AffirmPhaseMiniEntry> phaseList;


}
