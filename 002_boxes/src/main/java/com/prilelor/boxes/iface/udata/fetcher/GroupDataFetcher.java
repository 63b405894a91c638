/*
 * Resolves the Query fields getGroupById and getGroupByIds into Team objects through the
 * per-request GroupDataLoader. DGS binds each method by the field named in @DgsData, not by the
 * Java method name. The lookups are queued, batched per request and completed when the loader is
 * dispatched.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Team;
import com.prilelor.boxes.mould.nebula.fetcher.loader.GroupDataLoader;
import com.prilelor.boxes.mould.nebula.service.ITeamService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@DgsComponent
public class GroupDataFetcher {
    private static final Logger log = LoggerFactory.getLogger(GroupDataFetcher.class);

    @Autowired
    private ITeamService teamService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getGroupById")
    public CompletableFuture<Team> getTeamById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // A null or missing id fails on unboxing to long.
        long id = environment.getArgument("id");
        DataLoader<Long, Team> dataLoader = environment.getDataLoader(GroupDataLoader.class);
        // Queues the key; the batch runs when the instrumentation chain dispatches this loader.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getGroupByIds")
    public CompletableFuture<List<Team>> getTeamByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Team> dataLoader = environment.getDataLoader(GroupDataLoader.class);
        // One future for the whole list, with results in the order of the ids.
        return dataLoader.loadMany(ids);
    }

}
