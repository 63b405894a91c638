/*
 * Describes one school with its name in several forms: the main name, an English name, pinyin and
 * an abbreviation.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * School对象
 */
@Data
@TableName("school")
@ApiModel(value = "School对象", description = "学校")
public class School implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("学校名称")
    private String name;

    @ApiModelProperty("英文名称")
    private String enName;

    @ApiModelProperty("拼音")
    private String pinyin;

    @ApiModelProperty("简称")
    private String abbr;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    /**
     * The class carries updateTime but no createTime, unlike most entities in this package, so
     * code that copies timestamps between entities cannot expect one here.
     */
    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
