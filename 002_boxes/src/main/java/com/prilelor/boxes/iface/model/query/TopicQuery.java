/*
 * Bundles optional filters for looking up topics by app, firm, publisher, plate, flags, title or
 * audit state. Every field is boxed, so an unset filter stays null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 话题查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("话题查询条件")
public class TopicQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("话题编号")
    private Long id;

    @ApiModelProperty("企业编号")
    private Long firmId;

    @ApiModelProperty("发布用户")
    private Long userId;

    @ApiModelProperty("所属板块")
    private Long plateId;

    /**
     * Elite and top are Integer flags rather than booleans, matching the Integer fields of the
     * same names in TopicView.
     */
    @ApiModelProperty("是否精华")
    private Integer elite;

    @ApiModelProperty("是否置顶")
    private Integer top;

    @ApiModelProperty("话题标题")
    private String title;

    @ApiModelProperty("审核状态")
    private Integer audit;
}
