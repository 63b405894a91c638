package com.prilelor.boxes.client.model.entry;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <span>@Description: 国际化 </span>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class I18nKeyEntry implements Serializable {

    /**
     * 表主键
     */
    @ApiModelProperty(value = "表主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @TableField("user_id")
    private Long userId;

    /**
     * 语料编号
     */
    @ApiModelProperty(value = "语料编号")
    @TableField("item_key")
    private String itemKey;

    /**
     * 展示用的key
     */
    @ApiModelProperty(value = "展示用的key")
    @TableField("i18n_key")
    private String i18nKey;

    /**
     * 翻译原文(中文)
     */
    @ApiModelProperty(value = "翻译原文(中文)")
    @TableField("content")
    private String content;

    /**
     * 类型，0:文案 1:图片 默认：0
     */
    @ApiModelProperty(value = "类型，0:文案 1:图片 默认：0")
    @TableField("type")
    private Integer type;

    /**
     * 扩展字段，json格式，记录一些扩展信息
     */
    @ApiModelProperty(value = "扩展字段，json格式，记录一些扩展信息")
    @TableField("carry")
    private String carry;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("introduce")
    private String introduce;
}
