/*
 * Holds the filter criteria for looking up categories as a Serializable object; Lombok generates
 * accessors, equals/hashCode, toString, both constructors and a builder.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 分类内容查询
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CategoryQuery implements Serializable {

    /**
     * Primitive long, so an unset value is 0 rather than null, unlike the boxed type and audit
     * filters.
     */
    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("父级ID")
    private long parentId;

    @ApiModelProperty("分类名称")
    private String name;

    @ApiModelProperty("应用编号")
    private long userId;

    /**
     * Without a default, an object built by the builder that never sets this list holds null here.
     */
    @ApiModelProperty("平台类型")
    private List<Integer> platform;

    @ApiModelProperty("类型ID | 类型，1 产品分类，2 附件分类，3 文章分类， 4 设置分类， 5 菜单分类， 6 配置分类， 7 秒杀配置")
    private Integer type;

    @ApiModelProperty("状态, 0正常，1失效")
    private Integer audit;

    @ApiModelProperty("分类编号")
    private List<Long> categoryIds;

}
