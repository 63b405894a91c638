/*
 * Maps four GraphQL Query fields onto data loaders for source records and source names, for a
 * single id or a list. Every method casts the environment to the DGS subtype, reads id or ids, and
 * returns the future from load or loadMany; no method waits on the result, leaving batching and
 * dispatch to DGS.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.fetcher.loader.SourceDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.SourceNameDataLoader;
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
public class SourceDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(SourceDataFetcher.class);

    @DgsData(parentType = "Query", field = "getSourceById")
    public CompletableFuture<Source> getSourceById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxing to long makes a missing id argument throw NullPointerException before any
        // loader is touched.
        long locationId = environment.getArgument("id");
        DataLoader<Long, Source> dataLoader = environment.getDataLoader(SourceDataLoader.class);
        return dataLoader.load(locationId);
    }

    @DgsData(parentType = "Query", field = "getSourceByIds")
    public CompletableFuture<List<Source>> getSourceByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> locationIds = environment.getArgument("ids");
        DataLoader<Long, Source> dataLoader = environment.getDataLoader(SourceDataLoader.class);
        // loadMany keeps the order of locationIds in the returned list, e.g. ids [7, 2] give
        // [source 7, source 2].
        return dataLoader.loadMany(locationIds);
    }

    @DgsData(parentType = "Query", field = "getSourceNameById")
    public CompletableFuture<String> getSourceNameById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long locationId = environment.getArgument("id");
        DataLoader<Long, String> dataLoader = environment.getDataLoader(SourceNameDataLoader.class);
        return dataLoader.load(locationId);
    }

    /**
     * DGS binds this method by the field string, not the method name.
     */
    @DgsData(parentType = "Query", field = "getSourceNameByIds")
    public CompletableFuture<List<String>> getSourceNameByIds(DataFetchingEnvironment dfe) {
        // Names come from SourceNameDataLoader, a loader separate from SourceDataLoader, so name
        // and record lookups for the same id are batched and cached apart.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> locationIds = environment.getArgument("ids");
        DataLoader<Long, String> dataLoader = environment.getDataLoader(SourceNameDataLoader.class);
        return dataLoader.loadMany(locationIds);
    }

}
