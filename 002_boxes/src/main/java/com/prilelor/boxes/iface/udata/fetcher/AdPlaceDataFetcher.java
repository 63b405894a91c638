/*
 * Exposes five GraphQL Query fields that look up ad places and ad entities by numeric id,
 * resolving each by handing keys to a DGS data loader rather than querying directly. Every method
 * casts the environment, reads its argument, fetches the loader by class and returns the loader's
 * future. Since DGS creates loaders per request, lookups in one query share a loader and can be
 * batched and, by default, cached together.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.AdEntity;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AdEntityDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AdPlaceDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.AdPlaceEntityListDataLoader;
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
public class AdPlaceDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(AdPlaceDataFetcher.class);

    @DgsData(parentType = "Query", field = "getAdPlaceById")
    public CompletableFuture<AdPlace> getAdPlaceById(DataFetchingEnvironment dfe) {
        // The cast is needed because getDataLoader(Class) exists only on
        // DgsDataFetchingEnvironment; DGS passes that subtype to its fetchers, and any other
        // environment would throw ClassCastException.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxed into a primitive, so a missing id argument throws NullPointerException here
        // instead of reaching the loader.
        long id = environment.getArgument("id");
        DataLoader<Long, AdPlace> dataLoader =
                environment.getDataLoader(AdPlaceDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getAdPlaceByIds")
    public CompletableFuture<List<AdPlace>> getAdPlaceByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, AdPlace> dataLoader =
                environment.getDataLoader(AdPlaceDataLoader.class);
        // loadMany returns one future whose list follows the order of ids, so ids [3, 1] yield
        // [place 3, place 1]; a repeated id reuses the same pending load when caching is on.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getAdEntityById")
    public CompletableFuture<AdEntity> getAdEntityById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, AdEntity> dataLoader =
                environment.getDataLoader(AdEntityDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getAdEntityByIds")
    public CompletableFuture<List<AdEntity>> getAdEntityByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, AdEntity> dataLoader =
                environment.getDataLoader(AdEntityDataLoader.class);
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getAdEntityListByPlaceId")
    public CompletableFuture<List<AdEntity>> getAdEntityListByPlaceId(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        Long placeId = environment.getArgument("placeId");
        // This loader maps one place id to a whole list of entities, so the result is a list
        // though only one key is loaded.
        DataLoader<Long, List<AdEntity>> dataLoader =
                environment.getDataLoader(AdPlaceEntityListDataLoader.class);
        return dataLoader.load(placeId);
    }

}
