/*
 * Pairs a submission with its position and user, keeping the raw ids beside optional embedded
 * views; Lombok supplies accessors, builder and constructors.
 */
package com.prilelor.boxes.iface.model.view;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 接收投递展示
 */
@Data @AllArgsConstructor
@Builder @NoArgsConstructor
public class RecruitGetView implements Serializable {

    @ApiModelProperty(value = "投递编号")
    private long inputId;

    @ApiModelProperty(value = "职位编号")
    private long recruitId;

    /**
     * Sits beside recruitId, and nothing in this class keeps the two consistent.
     */
    @ApiModelProperty(value = "职位信息")
    private RecruitFullView recruit;

    @ApiModelProperty(value = "用户信息")
    private long resumeUserId;

    @ApiModelProperty(value = "用户简历")
    private UserTinyView resumeUser;

    @ApiModelProperty(value = "投递状态")
    private int status;

    /**
     * fastjson writes this Date as text in the given pattern, so output stops at minutes and drops
     * seconds.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty(value = "投递时间")
    private Date createTime;

    @JSONField(format = "yyyy-MM-dd HH:mm")
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

}
