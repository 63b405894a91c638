/*
 * Maps one row of mutant_serve for MyBatis-Plus: a data source owned by an app and a user, with a
 * type code and its settings as JSON text. The database assigns the id on insert.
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
 * MutantServe对象
 */
@Data
@TableName("mutant_serve")
@ApiModel(value = "MutantServe对象", description = "映射数据源")
public class MutantServe implements Serializable {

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

    @ApiModelProperty("数据源名称")
    private String name;

    @ApiModelProperty("数据源编号")
    private String code;

    /**
     * Its counterpart in MutantServeView is what MutantDataView looks up in MutantSourcesType when
     * a mapping's serveType is blank.
     */
    @ApiModelProperty("数据源类型")
    private Integer type;

    /**
     * MutantDataView.toSourceMeta parses the view's copy of this text into the settings class of
     * the source type; blank text yields no settings.
     */
    @ApiModelProperty("数据源配置JSON")
    private String meta;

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
