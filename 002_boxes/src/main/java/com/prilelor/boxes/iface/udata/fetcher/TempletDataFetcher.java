/*
 * Resolves the GraphQL query fields getTempletById and getTempletByIds by passing the id arguments
 * to the TempletDataLoader registered with DGS, instead of fetching directly. Loads made within
 * one request can therefore be batched and cached by that loader, and each resolver returns a
 * future that completes once the loader dispatches.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Templet;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TempletDataLoader;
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
public class TempletDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(TempletDataFetcher.class);

    @DgsData(parentType = "Query", field = "getTempletById")
    public CompletableFuture<Templet> getTempletById(DataFetchingEnvironment dfe) {
        // The cast is what gives access to getDataLoader by loader class.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxing into a primitive long throws NullPointerException if the argument is absent.
        long id = environment.getArgument("id");
        DataLoader<Long, Templet> dataLoader = environment.getDataLoader(TempletDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field =  "getTempletByIds")
    public CompletableFuture<List<Templet>> getTempletByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Templet> dataLoader = environment.getDataLoader(TempletDataLoader.class);
        // The futures complete in the same order as ids.
        return dataLoader.loadMany(ids);
    }


}
