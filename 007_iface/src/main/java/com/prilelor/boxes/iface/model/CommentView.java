/*
 * Carries one comment to API clients as a serializable, Swagger-documented model. Lombok generates
 * accessors, equality, a builder and an all-args constructor. The declared empty constructor is
 * needed because the generated all-args constructor removes Java's implicit no-arg one.
 */
package com.prilelor.boxes.iface.model;

import com.prilelor.boxes.iface.model.view.UserTinyView;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@ApiModel("评论视图模型")
@Builder
@Data
@AllArgsConstructor
public class CommentView implements Serializable {

    @ApiModelProperty(notes = "评论编号")
    protected long id;

    @ApiModelProperty(notes = "评论内容")
    protected String content;

    @ApiModelProperty(notes = "根源评论的ID(评论的总数基于该字段统计)")
    protected long sourceId;

    @ApiModelProperty(notes = "评论业务类型")
    protected int type;

    @ApiModelProperty(notes = "评论发布时间")
    protected Date createTime;

    @ApiModelProperty("支持人数")
    private long supportTotal;

    @ApiModelProperty(notes = "当前评论回复的评论(同一根评论下的)")
    protected CommentView repliedComment;

    @ApiModelProperty(notes = "评论发布人")
    protected UserTinyView user;

    public CommentView() {
    }
}
