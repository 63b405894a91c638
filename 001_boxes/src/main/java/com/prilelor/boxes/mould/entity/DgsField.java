/*
 * Maps one row of dgs_field for MyBatis-Plus. A field belongs to an entity and has a type; both
 * are dgs_type rows, given by id and repeated by name. A field may also point to the dgs_fetch row
 * that supplies its data. The fetch rule is kept as text, where DgsFieldEntry carries a
 * FetchMapping.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * DgsField对象
 */
@Data
@TableName("dgs_field")
@ApiModel(value = "DgsField对象", description = "GraphQL属性")
public class DgsField implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned by the database on insert.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("属性名称")
    private String name;

    @ApiModelProperty("属性类型编号dgs_type.id")
    private Long typeId;

    /**
     * Stored beside typeId, so renaming a dgs_type row leaves this copy unchanged unless it is
     * also updated.
     */
    @ApiModelProperty("属性类型名称")
    private String typeName;

    @ApiModelProperty("所属实体编号dgs_type.id")
    private Long entityId;

    @ApiModelProperty("所属实体名称")
    private String entityName;

    @ApiModelProperty("是否为List 1 是 3 否")
    private Integer listType;

    @ApiModelProperty("函数扩展")
    private String fieldRule;

    @ApiModelProperty("脚本引擎")
    private String fieldScript;

    @ApiModelProperty("Fetch规则")
    private String fetchRule;

    @ApiModelProperty("数据供给编号dgs_fetch.id")
    private Long fetchId;

    @ApiModelProperty("是否必须 1 是 3 否")
    private Integer mustType;

    @ApiModelProperty("字段介绍")
    private String introduce;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
