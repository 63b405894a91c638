/*
 * Counts enabled relations of one type on one item for GraphQL fetchers. The DataLoader named
 * totalRelationDataLoader passes a set of TotalRelationKey values. Load runs one COUNT query per
 * key on the injected pool and maps every key to its count, 0 when nothing matches.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.service.IRelationService;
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
 * 统计数据上的有效关系数
 */
@Lazy
@Service
@DgsDataLoader(name = "totalRelationDataLoader")
public class TotalRelationDataLoader implements MappedBatchLoaderWithContext<TotalRelationDataLoader.TotalRelationKey, Long> {

    @Autowired
    private IRelationService relationService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<TotalRelationKey, Long>> load(Set<TotalRelationKey> keys, BatchLoaderEnvironment environment) {
        return CompletableFuture.supplyAsync(() -> {
            Map<TotalRelationKey, Long> map = new HashMap<>();
            // One query per distinct key, so a batch of n keys costs n round trips.
            for (TotalRelationKey k : keys) {
                QueryWrapper<Relation> wp = Wrappers.query();
                // All four key fields must match, with no user condition, e.g. three users each
                // holding one enabled relation of this type on the item give 3.
                wp.lambda().eq(Relation::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(Relation::getAppId, k.getAppId())
                        .eq(Relation::getType, k.getType())
                        .eq(Relation::getItemType, k.getItemType())
                        .eq(Relation::getItemId, k.getItemId());
                // Stored even when 0, so every key has an entry.
                map.put(k, relationService.count(wp));
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    /**
     * Batch key; Lombok's equals and hashCode over the four fields let equal keys share one entry
     * and one query.
     */
    @Data
    @NoArgsConstructor
    public static class TotalRelationKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        @ApiModelProperty("关系类型")
        private int type;

        @ApiModelProperty("数据类型")
        private int itemType;

        @ApiModelProperty("数据编号")
        private long itemId;
    }
}
