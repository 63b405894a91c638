/*
 * Maps one row of mutant_data for MyBatis-Plus: a mapping owned by an app and a user. It points to
 * its data source by serveId, names the input and output resolvers and mapping modes, and holds
 * optional mock data. The database assigns the id on insert.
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
 * MutantData对象
 */
@Data
@TableName("mutant_data")
@ApiModel(value = "MutantData对象", description = "映射")
public class MutantData implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    /**
     * Refers to a mutant_serve row.
     */
    @ApiModelProperty("数据源编号")
    private Long serveId;

    /**
     * When not blank, MutantDataView.toMutantMapping takes this as the source type instead of
     * deriving one from the data source's type code.
     */
    @ApiModelProperty("服务类型")
    private String serveType;

    @ApiModelProperty("映射编号")
    private String code;

    @ApiModelProperty("映射名称")
    private String name;

    @ApiModelProperty("入参解析器")
    private String inputResolver;

    @ApiModelProperty("出参解析器")
    private String outputResolver;

    @ApiModelProperty("描述")
    private String introduce;

    @ApiModelProperty("mock状态")
    private Integer mockType;

    @ApiModelProperty("入参映射模式")
    private String inputType;

    @ApiModelProperty("出参映射模式")
    private String outputType;

    @ApiModelProperty("Mock数据")
    private String mockData;

    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private Integer state;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
