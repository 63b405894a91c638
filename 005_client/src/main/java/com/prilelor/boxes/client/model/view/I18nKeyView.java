/*
 * Holds one translation key record as a serializable bean; MyBatis-Plus maps each field to the
 * column named in its annotation, and Lombok generates the accessors, equals, hashCode, toString
 * and both constructors.
 */
package com.prilelor.boxes.client.model.view;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes the fields in declaration order, id first and introduce
 * last, so reordering fields changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class I18nKeyView implements Serializable {

    /**
     * With IdType.AUTO the database assigns this key on insert, so it can be null before the
     * record is saved.
     */
    @ApiModelProperty("表主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("创建人")
    @TableField("user_id")
    private Long userId;

    @ApiModelProperty("语料编号")
    @TableField("item_key")
    private String itemKey;

    @ApiModelProperty("展示用的key")
    @TableField("i18n_key")
    private String i18nKey;

    @ApiModelProperty("翻译原文(中文)")
    @TableField("content")
    private String content;

    @ApiModelProperty("类型，0:文案 1:图片 默认：0")
    @TableField("type")
    private Integer type;

    @ApiModelProperty("扩展字段，json格式，记录一些扩展信息")
    @TableField("carry")
    private String carry;

    @ApiModelProperty("备注")
    @TableField("introduce")
    private String introduce;

}
