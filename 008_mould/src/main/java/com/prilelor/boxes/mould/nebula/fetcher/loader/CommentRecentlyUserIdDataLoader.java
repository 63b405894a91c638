/*
 * Batch-loads, for each key of app, subject type, subject id and size, the ids of distinct users
 * with enabled comments on that subject, newest commenter first, capped at size. The data loader
 * receives all keys of a batch at once and runs one grouped, paged query per key on the pool
 * executor. It completes with a map from each key to its id list.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.prilelor.boxes.mould.nebula.service.ICommentService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.spring.boxes.dollar.support.MoreStream;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 主体下最近评论的用户编号(去重, 最近的在前)
 */
@Lazy
@Service
@DgsDataLoader(name = "commentRecentlyUserIdDataLoader")
public class CommentRecentlyUserIdDataLoader implements MappedBatchLoaderWithContext<CommentRecentlyUserIdDataLoader.DataKey, List<Long>> {

    @Autowired
    private ICommentService commentService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<DataKey, List<Long>>> load(Set<DataKey> keys, BatchLoaderEnvironment environment) {
        // The work runs on the context-aware pool rather than the calling thread, with one query
        // per key and not one query for the whole batch.
        return CompletableFuture.supplyAsync(() -> {
            Map<DataKey, List<Long>> map = new HashMap<>();
            for (DataKey k : keys) {
                QueryWrapper<Comment> wp = Wrappers.query();
                wp.lambda().eq(Comment::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(Comment::getAppId, k.getAppId())
                        .eq(Comment::getType, k.getType())
                        .eq(Comment::getSourceId, k.getSourceId());
                // 按用户取最近一次的时间倒序, 只取前 size 个用户
                wp.select("user_id").groupBy("user_id").orderByDesc("MAX(create_time)");
                // This fetches page 1 of max(size, 1) rows with no count query, so a size of 0
                // still returns one user. With size 3 and commenters ordered B, A, C, D, the
                // result is [B, A, C].
                List<Comment> rows = commentService.page(new Page<>(1, Math.max(k.getSize(), 1), false), wp).getRecords();
                // Every key gets an entry, with an empty list when no comments match.
                map.put(k, MoreStream.toList(rows, Comment::getUserId));
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    @Data
    @NoArgsConstructor
    public static class DataKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        @ApiModelProperty("主体类型")
        private int type;

        @ApiModelProperty("主体编号")
        private long sourceId;

        @ApiModelProperty("数量")
        private int size;
    }
}
