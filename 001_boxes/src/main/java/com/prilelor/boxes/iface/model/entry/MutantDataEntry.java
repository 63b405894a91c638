/*
 * Holds one mapping record as a plain serializable bean. It carries identifiers, the owning app
 * and user, the serve it targets, resolver and mode strings, mock settings, lifecycle state, and
 * four lists of MutantFieldEntry objects for the field-level rules. Lombok generates the
 * accessors, equals, hashCode, toString and both constructors, so the class has no hand-written
 * logic, and the Swagger annotations only feed API documentation.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 *  @desc 映射实体类
 *  
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MutantDataEntry implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
    @ApiModelProperty(value = "主键")
    private long id;
    
    @ApiModelProperty(value = "唯一标识")
    private String uuid;
    
    @ApiModelProperty(value = "应用编号")
    private long appId;
    
    @ApiModelProperty(value = "用户编号")
    private long userId;
    
    @ApiModelProperty(value = "数据源编号")
    private long serveId;
    
    @ApiModelProperty(value = "服务类型")
    private String serveType;
    
    @ApiModelProperty(value = "映射编号")
    private String code;
    
    @ApiModelProperty(value = "映射名称")
    private String name;
    
    @ApiModelProperty(value = "解析器")
    private String inputResolver;
    
    @ApiModelProperty(value = "解析器")
    private String outputResolver;
    
    @ApiModelProperty(value = "描述")
    private String introduce;
    
    /**
     * This is a boxed Integer, unlike the other int fields, so it can be null when unset, while
     * the primitives default to 0 after the no-arg constructor.
     */
    @ApiModelProperty(value = "mock状态")
    private Integer mockType;
    
    @ApiModelProperty(value = "出参映射模式")
    private String inputType;
    
    @ApiModelProperty(value = "入参映射模式")
    private String outputType;
    
    @ApiModelProperty(value = "Mock数据")
    private String mockData;
    
    @ApiModelProperty(value = "状态 1编辑中 2待更新 3已上线 4已下线")
    private int state;
    
    @ApiModelProperty(value = "排序")
    private int sort;
    
    @ApiModelProperty(value = "有效性")
    private int enabled;
    
    @ApiModelProperty(value = "常量参数")
    private List<MutantFieldEntry> internalArgs;
    
    @ApiModelProperty(value = "常量参数")
    private List<MutantFieldEntry> constantArgs;
    
    @ApiModelProperty(value = "入参属性集合")
    private List<MutantFieldEntry> inputMapList;
    
    @ApiModelProperty(value = "出参属性集合")
    private List<MutantFieldEntry> outputMapList;

}
