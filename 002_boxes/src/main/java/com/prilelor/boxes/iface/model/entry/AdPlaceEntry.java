/*
 * Carries one ad placement as a serializable data object: the placement itself, its owning app,
 * description, preview image, size, online flag, resource and platform types, extra parameters,
 * priority weights and resource contents. Lombok generates the accessors, equals, hashCode,
 * toString, and both the no-argument and all-argument constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import com.spring.boxes.dollar.term.PairView;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdPlaceEntry implements Serializable {

    /**
     * Primitive, so an unset id reads as 0, while the boxed fields below read as null until they
     * are set.
     */
    @ApiModelProperty(value = "主键编号")
    private long id;

    @ApiModelProperty(value = "应用编号")
    private Long appId;

    @ApiModelProperty(value = "位置描述")
    private String name;

    @ApiModelProperty(value = "预览骨骼图")
    private String image;

    @ApiModelProperty(value = "宽度")
    private Integer width;

    @ApiModelProperty(value = "高度")
    private Integer height;

    @ApiModelProperty(value = "在线")
    private Integer online;

    @ApiModelProperty(value = "资源类型")
    private Integer type;

    @ApiModelProperty(value = "平台类型")
    private Integer device;

   @ApiModelProperty(value = "参数携带")
   private Map<String, Object> carry;

    @ApiModelProperty(value = "优先级权重")
    private List<PairView<Long, Integer>> priorityList;

    @ApiModelProperty(value = "资源内容")
    private List<AdEntityEntry> entityList;
}
