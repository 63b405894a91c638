/*
 * Batch-loads Team entities by id for GraphQL fetchers that ask for the DGS loader
 * "groupDataLoader". Each batch keeps only positive ids, fetches them with one
 * teamService.listByIds call on the injected ContextAwarePoolExecutor, and returns a map from each
 * team's id to the team. A key without an entry resolves to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Team;
import com.prilelor.boxes.mould.nebula.service.ITeamService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@DgsDataLoader(
        name = "groupDataLoader"
)
public class GroupDataLoader implements MappedBatchLoaderWithContext<Long, Team> {

    @Autowired private ITeamService teamService;
    /**
     * Despite its name, this is the same ContextAwarePoolExecutor type the other loaders use; it
     * runs the batch lambda.
     */
    @Autowired private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Team>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Drops non-positive ids, so keys {0, 6} query [6] and key 0 gets no team.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<Team> list = teamService.listByIds(ids);
                    // Teams are matched to keys by Team::getId, not by list order.
                    return MoreStream.toMap(list, Team::getId, Function.identity());
                },
                threadPoolTaskExecutor
        );
    }

}
