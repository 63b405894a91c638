/*
 * Counts enabled topics per plate for GraphQL fetchers. The DataLoader named
 * totalPlateTopicDataLoader passes a set of TotalPlateTopicKey values. Load runs one COUNT query
 * per key on the injected pool and returns a map with an entry for every key, 0 when no topic
 * matches.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;
import com.prilelor.boxes.mould.nebula.service.IPlateTopicService;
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
 * 统计板块下的有效话题数
 */
@Lazy
@Service
@DgsDataLoader(name = "totalPlateTopicDataLoader")
public class TotalPlateTopicDataLoader implements MappedBatchLoaderWithContext<TotalPlateTopicDataLoader.TotalPlateTopicKey, Long> {

    @Autowired
    private IPlateTopicService plateTopicService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<TotalPlateTopicKey, Long>> load(Set<TotalPlateTopicKey> keys, BatchLoaderEnvironment environment) {
        return CompletableFuture.supplyAsync(() -> {
            Map<TotalPlateTopicKey, Long> map = new HashMap<>();
            // Each key is counted separately, so n keys mean n queries.
            for (TotalPlateTopicKey k : keys) {
                QueryWrapper<PlateTopic> wp = Wrappers.query();
                // Only the enabled flag, app and plate restrict the count, e.g. a plate with 5
                // topics of which 2 are disabled yields 3.
                wp.lambda().eq(PlateTopic::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(PlateTopic::getAppId, k.getAppId())
                        .eq(PlateTopic::getPlateId, k.getPlateId());
                // The count is stored even when it is 0, so no key is missing from the result.
                map.put(k, plateTopicService.count(wp));
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    /**
     * Batch key; Lombok's equals and hashCode over appId and plateId let equal keys share one
     * entry and one query.
     */
    @Data
    @NoArgsConstructor
    public static class TotalPlateTopicKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        /**
         * Held as an int, unlike appId, and passed unchanged to the plateId condition.
         */
        @ApiModelProperty("板块编号")
        private int plateId;
    }
}
