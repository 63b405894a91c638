/*
 * Pairs a user id with a nested person view and the time the record was created, for API
 * responses, with Lombok-generated accessors, builder and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 粉丝用户模型
 * -----------
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "粉丝用户模型", description = "粉丝用户模型")
public class FollowView implements Serializable {

    /**
     * Primitive, so an id left unset by the builder or no-arg constructor reads as 0.
     */
    @ApiModelProperty(notes = "用户编号")
    protected long userId;

    @ApiModelProperty(notes = "好友信息")
    private PersonView follow;

    @ApiModelProperty(notes = "记录创建时间")
    protected LocalDateTime createTime;

}
