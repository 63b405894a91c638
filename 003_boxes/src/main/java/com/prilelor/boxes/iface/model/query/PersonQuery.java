/*
 * Filter for searching users. Every field is boxed or a list, so a condition left out of a request
 * arrives as null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 空值与不大于 0 的条件不参与筛选.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PersonQuery {

    @ApiModelProperty("用户编号")
    private Long id;
    @ApiModelProperty("站内应用编号")
    private Long appId;
    @ApiModelProperty("昵称(模糊)")
    private String nickname;
    /**
     * Named realName here, while PersonEntry and PersonView use realname, so their JSON keys
     * differ.
     */
    @ApiModelProperty("真实姓名(模糊)")
    private String realName;
    @ApiModelProperty("手机(模糊)")
    private String phone;
    @ApiModelProperty("邮箱(模糊)")
    private String email;
    @ApiModelProperty("实名状态")
    private Integer state;
    @ApiModelProperty("所属平台")
    private Integer platform;
    @ApiModelProperty("性别")
    private Integer sex;
    /**
     * house, mount and physique take lists, so one query can match several codes, for example
     * house [1, 2].
     */
    @ApiModelProperty("住房")
    private List<Integer> house;
    @ApiModelProperty("坐骑")
    private List<Integer> mount;
    @ApiModelProperty("体型")
    private List<Integer> physique;

}
