/*
 * Describes one comment for API responses: its text, type and creation time, reply and support
 * counters, its root comment, and the user and comment it answers as nested views, with
 * Lombok-generated accessors, builder and constructors.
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

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("评论视图模型")
public class CommentView implements Serializable {

    /**
     * The ids and counters are primitive longs and ints, so one left unset by the builder or
     * no-arg constructor reads as 0 rather than null.
     */
    @ApiModelProperty(notes = "评论编号")
    protected long id;
    @ApiModelProperty(notes = "评论内容")
    protected String content;
    @ApiModelProperty(notes = "根源评论的ID(评论的总数基于该字段统计)")
    protected long sourceId;
    @ApiModelProperty(notes = "评论业务类型")
    protected int type;
    @ApiModelProperty("子评论回复人数")
    private long repliedTotal;
    @ApiModelProperty("回复的评论")
    private long repliedId;
    @ApiModelProperty("回复用户")
    private long repliedTo;
    @ApiModelProperty("回复的根评论")
    private long repliedRootId;
    @ApiModelProperty("评论发布人")
    private PersonView user;
    @ApiModelProperty("回复用户")
    private PersonView repliedUser;
    /**
     * Nests another CommentView; Lombok's equals, hashCode and toString follow this chain down
     * each replied comment.
     */
    @ApiModelProperty("回复评论")
    private CommentView repliedComment;
    @ApiModelProperty("支持人数")
    private long supportTotal;
    @ApiModelProperty(notes = "评论发布时间")
    private LocalDateTime createTime;

}
