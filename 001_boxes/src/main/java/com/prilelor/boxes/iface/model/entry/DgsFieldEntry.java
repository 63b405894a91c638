/*
 * Describes one GraphQL field for transfer. The field's own type and its owning entity are both
 * dgs_type rows, each given by id and by name. Its fetch rule is a typed FetchMapping, where
 * DgsField keeps fetchRule as a string. Lombok generates the accessors, equality and both
 * constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import com.prilelor.boxes.iface.model.FetchMapping;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  @desc GraphQL属性实体类
 *
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DgsFieldEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("全局唯一键")
    private String uuid;

    @ApiModelProperty("属性名称")
    private String name;

    @ApiModelProperty("属性类型编号dgs_type.id")
    private Long typeId;

    @ApiModelProperty("属性类型名称")
    private String typeName;

    @ApiModelProperty("实体编号")
    private Long entityId;

    @ApiModelProperty("实体名称")
    private String entityName;

    /**
     * By the annotation, yes is 1 and no is 3, so 0 or 2 do not mean no. mustType uses the same 1
     * and 3 pair.
     */
    @ApiModelProperty("是否为List 1 是 3 否")
    private Integer listType;

    @ApiModelProperty("函数扩展")
    private String fieldRule;

    @ApiModelProperty("脚本引擎: For Future GraalVM")
    private String fieldScript;

    @ApiModelProperty("Fetch规则")
    private FetchMapping fetchMapping;

    @ApiModelProperty("数据供给编号")
    private Long fetchId;

    @ApiModelProperty("是否必须 1 是 3 否")
    private Integer mustType;

    @ApiModelProperty("字段介绍")
    private String introduce;

    @ApiModelProperty("排序方式")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;
}
