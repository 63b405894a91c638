/*
 * Holds one comment posted by a user on a typed subject, with the root comment, comment and user
 * it replies to, its text and the client IP, as a Lombok-generated serializable data object.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CommentEntry implements Serializable {

    @ApiModelProperty(value = "应用编号")
    private long appId;

    @ApiModelProperty(value = "主体类型")
    private int type;

    @ApiModelProperty(value = "主体编号")
    private long sourceId;

    @ApiModelProperty(value = "用户编号")
    private long userId;

    /**
     * The ids are primitives, so an unset reply field reads as 0 rather than null.
     */
    @ApiModelProperty(value = "回复根评论ID")
    private long repliedRootId;

    @ApiModelProperty(value = "回复评论ID")
    private long repliedId;

    @ApiModelProperty(value = "回复用户")
    private long repliedTo;

    @ApiModelProperty(value = "评论内容")
    private String content;

    @ApiModelProperty(value = "评论用户ID")
    private String userIp;
}
