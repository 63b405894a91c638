/*
 * Output model for a rule. It keeps the variables as a typed list and accepts them as JSON text
 * through a custom string setter.
 */
package com.prilelor.boxes.iface.model.view;

import com.alibaba.fastjson.JSON;
import com.spring.boxes.dollar.support.aviator.aviplus.AviVariable;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * @description: 规则信息
 */
@Data
public class RuleView implements Serializable {

    @ApiModelProperty("规则编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("规则描述")
    private String introduce;

    @ApiModelProperty("规则表达式")
    private String expression;

    /**
     * A one-argument method named setArguments already exists, so Lombok generates no List-typed
     * setter, and the String setter below is the only way to set this field.
     */
    @ApiModelProperty("表达式变量")
    private List<AviVariable> arguments;

    @ApiModelProperty("上下线状态")
    private Integer state;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * 规则表里的变量是 JSON 文本(见 RuleIFaceImpl.updateRule), 查询模板原样带回, 在此解析成变量列表
     */
    public void setArguments(String arguments) {
        // fastjson returns null for null text, which leaves arguments null; text that is not a
        // JSON array of AviVariable makes parseArray throw.
        this.arguments = JSON.parseArray(arguments, AviVariable.class);
    }
}
