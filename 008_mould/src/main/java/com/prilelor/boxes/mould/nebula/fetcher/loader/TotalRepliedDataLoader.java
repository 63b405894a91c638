/*
 * Counts enabled replies under one root comment for GraphQL fetchers. The DataLoader named
 * totalRepliedDataLoader passes a set of TotalRepliedKey values. Load runs one COUNT query per key
 * on the injected pool and maps every key to its count, with 0 when nothing matches.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.prilelor.boxes.mould.nebula.service.ICommentService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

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
 * 统计一条根评论下的有效回复数
 */
@Lazy
@Service
@DgsDataLoader(name = "totalRepliedDataLoader")
public class TotalRepliedDataLoader implements MappedBatchLoaderWithContext<TotalRepliedDataLoader.TotalRepliedKey, Long> {

    @Autowired
    private ICommentService commentService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<TotalRepliedKey, Long>> load(Set<TotalRepliedKey> keys, BatchLoaderEnvironment environment) {
        return CompletableFuture.supplyAsync(() -> {
            Map<TotalRepliedKey, Long> map = new HashMap<>();
            // Each distinct key gets its own query, so n keys mean n round trips.
            for (TotalRepliedKey k : keys) {
                QueryWrapper<Comment> wp = Wrappers.query();
                // Same subject conditions as the total-comment count plus repliedRootId, so only
                // rows pointing at that root are counted. Example: two enabled replies to root 40
                // and one to root 41 give 2 for root 40.
                wp.lambda().eq(Comment::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(Comment::getAppId, k.getAppId())
                        .eq(Comment::getType, k.getType())
                        .eq(Comment::getSourceId, k.getSourceId())
                        .eq(Comment::getRepliedRootId, k.getRepliedRootId());
                // The count is stored even when 0, so every key appears in the map.
                map.put(k, commentService.count(wp));
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    /**
     * Batch key; Lombok's equals and hashCode over all four fields let equal keys share one entry
     * and one query.
     */
    @Data
    @NoArgsConstructor
    public static class TotalRepliedKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        @ApiModelProperty("主体类型")
        private int type;

        @ApiModelProperty("主体编号")
        private long sourceId;

        @ApiModelProperty("回复的根评论")
        private long repliedRootId;
    }
}
