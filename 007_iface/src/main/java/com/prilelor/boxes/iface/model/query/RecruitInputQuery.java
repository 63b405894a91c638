/*
 * Query model for resume submissions, carried as a serializable value whose getters, setters,
 * equality, no-argument and all-argument constructors and builder are generated by Lombok, while
 * Swagger annotations describe each field for the API docs.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 简历查询模型
 **/
@Data
@AllArgsConstructor
// 提供两个初始化的方式的 构造方法
@NoArgsConstructor
// 提供内部类 建造者 的构造
@Builder()
public class RecruitInputQuery implements Serializable {

    @ApiModelProperty(value = "主键编号")
    private Long id;

    @ApiModelProperty(value = "唯一编号")
    private String uuid;

    @ApiModelProperty(value = "职位编号")
    private Long recruitId;

    @ApiModelProperty(value = "招聘用户编号")
    private Long recruitUserId;

    @ApiModelProperty(value = "简历编号")
    private Long resumeId;

    @ApiModelProperty(value = "简历投递人")
    private Long resumeUserId;

    /**
     * Both this field and the one below are lists, so a single query can carry several integer
     * codes for each.
     */
    @ApiModelProperty(value = "投递类型")
    private List<Integer> inputType;

    @ApiModelProperty(value = "执行状态")
    private List<Integer> inputProcess;
}
