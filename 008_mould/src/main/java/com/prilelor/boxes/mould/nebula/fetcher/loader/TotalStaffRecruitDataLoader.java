/*
 * Counts recruit records per user id for GraphQL, returning a map from user id to count. Only
 * records flagged both enabled and online are counted. All keys of one dispatch round are reduced
 * to positive ids and counted with a single grouped query on the injected executor. Each returned
 * row becomes one entry. A user with no matching records is absent from the map, so the DataLoader
 * yields null for that user rather than 0.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Recruit;
import com.prilelor.boxes.mould.nebula.service.IRecruitService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * DGS registers this loader under the annotation's name, and fetchers ask for the per-user counts
 * by that string.
 */
@Service
@DgsDataLoader(name = "totalStaffRecruitDataLoader")
public class TotalStaffRecruitDataLoader implements MappedBatchLoaderWithContext<Long, Long> {

    private static final Logger log = LoggerFactory.getLogger(TotalStaffRecruitDataLoader.class);

    @Autowired
    private IRecruitService recruitService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Long>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // The same map is returned from every exit, so callers always get a map, possibly
            // empty.
            Map<Long, Long> total = Maps.newHashMap();
            // Example: keys {12, -4, 0} give userIds [12]; zero and negative ids are never
            // queried.
            List<Long> userIds = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // Exiting here avoids building and running the query when nothing usable was
            // requested.
            if (CollectionUtils.isEmpty(userIds)) {
                return total;
            }

            QueryWrapper<Recruit> wp = new QueryWrapper<>();
            // The count is aliased as total, which is the key read from each row below; renaming
            // one requires renaming the other.
            wp.select("user_id", "count(0) as total");
            // Filters to rows whose enabled flag matches EnableEnum.ENABLED's value and whose
            // online flag matches YesOrNoEnum.YES's value, within the requested users.
            wp.lambda().eq(Recruit::getEnabled, EnableEnum.ENABLED.getValue())
                    .eq(Recruit::getOnline, YesOrNoEnum.YES.getValue())
                    .in(Recruit::getUserId, userIds);
            // There is one row per user after grouping. The descending sort by total does not
            // carry over into the hash map.
            wp.groupBy("user_id").orderByDesc("total");

            // Rows come back as maps from column name to value, which is how the aggregated total
            // is reachable.
            List<Map<String, Object>> groupList = recruitService.listMaps(wp);
            // No rows means none of the users has a matching record, and an empty map makes every
            // key resolve to null.
            if (CollectionUtils.isEmpty(groupList)) {
                return total;
            }

            for (Map<String, Object> map : groupList) {
                // Values are converted to long with 0 as the fallback for an absent or null
                // column. Example: rows (user_id 12, total 5) and (user_id 40, total 1) give {12:
                // 5, 40: 1}.
                total.put(MapUtils.getLongValue(map, "user_id", 0L), MapUtils.getLongValue(map, "total", 0L));
            }

            return total;
        }, contextAwarePoolExecutor);
    }

}
