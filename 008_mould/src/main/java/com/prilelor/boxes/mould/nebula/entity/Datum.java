/*
 * Holds one row of the datum table as a Lombok @Data bean mapped by MyBatis-Plus. Its fields are
 * those of Article plus fingerprint. Like Article, it stores category and source each as an id and
 * a copied name, and whoever writes a row must keep each pair in step.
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
 * Datum对象
 */
@Data
@TableName("datum")
@ApiModel(value = "Datum对象", description = "资讯")
public class Datum implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key: null before insert and filled with the database value afterwards.
     */
    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("内容")
    private String content;

    @ApiModelProperty("摘要")
    private String summary;

    @ApiModelProperty("标签")
    private String tags;

    @ApiModelProperty("分类编号")
    private Long categoryId;

    @ApiModelProperty("分类名称")
    private String categoryName;

    @ApiModelProperty("来源编号")
    private Long sourceId;

    @ApiModelProperty("来源名称")
    private String sourceName;

    /**
     * fingerprint is stored exactly as given. This class neither computes it nor enforces
     * uniqueness, so any duplicate check must happen in the code that writes rows.
     */
    @ApiModelProperty("内容指纹")
    private String fingerprint;

    @ApiModelProperty("审核状态")
    private Integer audit;

    @ApiModelProperty("是否上线")
    private Integer online;

    @ApiModelProperty("排序权重")
    private Integer sort;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
