/*
 * Pairs a user id with a nested person view and the record's creation time, for API responses,
 * with Lombok-generated accessors, builder and both constructors.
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
 * 好友用户模型
 * -----------
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "好友用户模型", description = "好友用户模型")
public class FriendView implements Serializable {

    /**
     * Primitive, so an id left unset by the builder or no-arg constructor reads as 0.
     */
    @ApiModelProperty(notes = "用户编号")
    protected long userId;

    @ApiModelProperty(notes = "好友信息")
    protected PersonView friend;

    @ApiModelProperty(notes = "记录创建时间")
    protected LocalDateTime createTime;

}
