/*
 * Resolves the Query fields that fetch A/B groups, items and scenes by one id or by a list of ids.
 * Each method casts the environment to the DGS type, reads the argument, takes the per-request
 * DataLoader registered for that entity and returns its future. Lookups made anywhere in one query
 * are batched into loader calls, and the futures complete when the instrumentation chain
 * dispatches the loaders.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.AbGroup;
import com.prilelor.boxes.mould.nebula.entity.AbItem;
import com.prilelor.boxes.mould.nebula.entity.AbScene;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AbGroupDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AbItemDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AbSceneDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DgsComponent
public class AbSceneDataFetcher {
    private static final Logger log = LoggerFactory.getLogger(AbSceneDataFetcher.class);

    @DgsData(parentType = "Query", field = "getAbGroupById")
    public CompletableFuture<AbGroup> getAbGroupById(DataFetchingEnvironment dfe) {
        // The cast relies on DGS passing a DgsDataFetchingEnvironment to @DgsData methods;
        // getDataLoader by loader class exists only on that type.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxed into a primitive, so a missing or null id argument fails with a
        // NullPointerException.
        long id = environment.getArgument("id");
        DataLoader<Long, AbGroup> dataLoader = environment.getDataLoader(AbGroupDataLoader.class);
        // Only queues the key; the batch runs on dispatch, and a repeated id in the same request
        // is served from the loader's cache.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getAbGroupByIds")
    public CompletableFuture<List<AbGroup>> getAbGroupByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // A null ids argument is passed straight on to loadMany.
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, AbGroup> dataLoader = environment.getDataLoader(AbGroupDataLoader.class);
        // loadMany returns results in the order of ids, and an empty list gives an empty result
        // without a batch.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getAbItemById")
    public CompletableFuture<AbItem> getAbItemById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, AbItem> dataLoader = environment.getDataLoader(AbItemDataLoader.class);
        // Same queue-then-dispatch path as the group lookup, using the item loader.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getAbItemByIds")
    public CompletableFuture<List<AbItem>> getAbItemByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, AbItem> dataLoader = environment.getDataLoader(AbItemDataLoader.class);
        // Result order follows the ids argument, as with the group list.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getAbSceneById")
    public CompletableFuture<AbScene> getAbSceneById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, AbScene> dataLoader = environment.getDataLoader(AbSceneDataLoader.class);
        // Same single-key path, using the scene loader.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getAbSceneByIds")
    public CompletableFuture<List<AbScene>> getAbSceneByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, AbScene> dataLoader = environment.getDataLoader(AbSceneDataLoader.class);
        // Same list path, using the scene loader.
        return dataLoader.loadMany(ids);
    }

}
