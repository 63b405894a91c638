/*
 * Serializable view of one field of an entity type, joining the field's own columns with its type
 * and entity names, its rule and script text, and the fetch configuration that supplies its data.
 * Lombok generates accessors, toString, all-field equals and hashCode, and both constructors.
 * Equals and hashCode also call into the nested FetchMapping and DgsFetchView, so their equality
 * decides whether two views match.
 */
package com.prilelor.boxes.iface.model.view;

import com.prilelor.boxes.iface.model.FetchMapping;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class DgsFieldView implements Serializable {

    @ApiModelProperty("自增主键")
    private long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("属性名称")
    private String name;

    @ApiModelProperty("实体类型编号dgs_type.id")
    private long typeId;

    @ApiModelProperty("实体名称")
    private String typeName;

    @ApiModelProperty("实体编号")
    private long entityId;

    @ApiModelProperty("实体名称")
    private String entityName;

    /**
     * Flags here use 1 and 3, so the 0 left by the no-args constructor matches neither.
     */
    @ApiModelProperty("是否为List 1 是 3 否")
    private int listType;

    @ApiModelProperty("函数扩展")
    private String fieldRule;

    @ApiModelProperty("脚本引擎: For Future GraalVM")
    private String fieldScript;

    @ApiModelProperty("Fetch规则")
    private FetchMapping fetchMapping;

    @ApiModelProperty("数据供给编号")
    private long fetchId;

    @ApiModelProperty("是否必须 1 是 3 否")
    private int mustType;

    @ApiModelProperty("字段介绍")
    private String introduce;

    @ApiModelProperty("排序方式")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * Nothing in this class keeps fetchId, fetchMapping and fieldFetch in step, so whoever fills
     * the view must set them together.
     */
    @ApiModelProperty("属性抓取")
    private DgsFetchView fieldFetch;
}
