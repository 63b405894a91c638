/*
 * Resolves the location fields of the GraphQL Query type; each method reads its arguments from the
 * fetching environment and returns a CompletableFuture that the engine completes later. The
 * single-id and id-list lookups go through per-request DataLoaders: one for whole locations, one
 * for names and one for the children of a parent. Keys queued on these loaders in one request can
 * then be served together once the framework dispatches. The parent-id list lookup is the one
 * method that skips the loaders and queries the location service directly on the injected pool
 * executor.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Location;
import com.prilelor.boxes.mould.nebula.fetcher.loader.LocationChildrenDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.LocationDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.LocationNameDataLoader;
import com.prilelor.boxes.mould.nebula.service.ILocationService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DgsComponent
public class LocationDataFetcher {

    /**
     * Used only by getLocationByParentIds to run its filtered list query.
     */
    @Autowired
    private ILocationService locationService;

    /**
     * Runs that list query, so the database call happens on a pool thread instead of the thread
     * that resolves the field.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getLocationById")
    public CompletableFuture<Location> getLocationById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        // The argument is unboxed into a long, so a null id fails here with a NullPointerException
        // before any loader is used.
        long id = environment.getArgument("id");

        DataLoader<Long, Location> dataLoader = environment.getDataLoader(LocationDataLoader.class);

        // This only queues the key; the returned future completes when the loader's batch for this
        // request is dispatched.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getLocationByIds")
    public CompletableFuture<List<Location>> getLocationByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Location> dataLoader = environment.getDataLoader(LocationDataLoader.class);

        // loadMany returns one future whose list follows the order of ids, one element per
        // requested id.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getLocationNameById")
    public CompletableFuture<String> getLocationNameById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long id = environment.getArgument("id");

        // The name loader keys by the same location id but yields only a String, so callers that
        // need just the name skip loading the whole entity.
        DataLoader<Long, String> dataLoader = environment.getDataLoader(LocationNameDataLoader.class);

        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getLocationNameByIds")
    public CompletableFuture<List<String>> getLocationNameByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, String> dataLoader = environment.getDataLoader(LocationNameDataLoader.class);

        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getLocationByParentId")
    public CompletableFuture<List<Location>> getLocationByParentId(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long parentId = environment.getArgument("parentId");

        // Each parent key maps to its whole child list, which is why the loader's value type is
        // itself a list.
        DataLoader<Long, List<Location>> dataLoader = environment.getDataLoader(LocationChildrenDataLoader.class);

        return dataLoader.load(parentId);
    }

    @DgsData(parentType = "Query", field = "getLocationByParentIds")
    public CompletableFuture<List<Location>> getLocationByParentIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> parentIds = environment.getArgument("parentIds");
        // The condition is enabled equal to the ENABLED value and parentId in the given list; the
        // result is one flat list holding the children of every given parent mixed together, not
        // grouped per parent.
        LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
        wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue())
                .in(Location::getParentId, parentIds);

        // The query runs when the pool thread picks up the task, and the future completes with
        // whatever list the service returns.
        return CompletableFuture.supplyAsync(() -> locationService.list(wp), contextAwarePoolExecutor);
    }
}
