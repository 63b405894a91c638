/*
 * For each key, finds which distinct users most recently formed an enabled relation of one type on
 * one item, newest first and capped at the key's size. The DataLoader named
 * relationRecentlyUserIdDataLoader passes a set of DataKey values. Load runs one grouped, paged
 * query per key on the injected pool and maps every key to a list, possibly empty.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.service.IRelationService;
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
 * 最近对数据建立关系的用户编号(去重, 最近的在前)
 */
@Lazy
@Service
@DgsDataLoader(name = "relationRecentlyUserIdDataLoader")
public class RelationRecentlyUserIdDataLoader implements MappedBatchLoaderWithContext<RelationRecentlyUserIdDataLoader.DataKey, List<Long>> {

    @Autowired
    private IRelationService relationService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<DataKey, List<Long>>> load(Set<DataKey> keys, BatchLoaderEnvironment environment) {
        return CompletableFuture.supplyAsync(() -> {
            Map<DataKey, List<Long>> map = new HashMap<>();
            // One query per distinct key, so a batch of n keys costs n round trips.
            for (DataKey k : keys) {
                // Conditions added through lambda() go into this same wrapper, so the string
                // select, group and order below extend one query.
                QueryWrapper<Relation> wp = Wrappers.query();
                wp.lambda().eq(Relation::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(Relation::getAppId, k.getAppId())
                        .eq(Relation::getType, k.getType())
                        .eq(Relation::getItemType, k.getItemType())
                        .eq(Relation::getItemId, k.getItemId());
                // 按用户取最近一次的时间倒序, 只取前 size 个用户
                wp.select("user_id").groupBy("user_id").orderByDesc("MAX(create_time)");
                // Page 1 with searchCount false skips the COUNT query, and size is raised to at
                // least 1, so size 0 still returns one user. Example: size 2 with relations by A
                // at 10:00, B at 09:00 and A at 08:00 gives [A, B], since A's latest time is
                // 10:00.
                List<Relation> rows = relationService.page(new Page<>(1, Math.max(k.getSize(), 1), false), wp).getRecords();
                // Only user_id is selected, so userId is the one field read from the rows.
                map.put(k, MoreStream.toList(rows, Relation::getUserId));
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    /**
     * Used as a HashMap key; Lombok's equals and hashCode cover all five fields, so the same item
     * requested with two sizes is two keys and two queries.
     */
    @Data
    @NoArgsConstructor
    public static class DataKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        @ApiModelProperty("关系类型")
        private int type;

        @ApiModelProperty("数据类型")
        private int itemType;

        @ApiModelProperty("数据编号")
        private long itemId;

        @ApiModelProperty("数量")
        private int size;
    }
}
