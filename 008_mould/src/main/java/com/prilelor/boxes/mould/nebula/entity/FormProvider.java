/*
 * Maps the form_provider table to a bean with two fields, an auto-increment id and a string uuid,
 * so MyBatis-Plus reads or writes only those columns through it.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/*
 * FormProvider对象
 */
@Data
@TableName("form_provider")
@ApiModel(value = "FormProvider对象", description = "表单提供方")
public class FormProvider implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;
}
