/*
 * Resolves two root Query fields for mutant data, one for a single id and one for an id list.
 * Neither resolver reads the store itself. Each reads its argument and passes the key to the
 * DataLoader registered under MutantDataDataLoader, so keys queued during one request can be
 * batched and cached by that loader.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.MutantData;
import com.prilelor.boxes.mould.fetcher.loader.MutantDataDataLoader;
import com.prilelor.boxes.mould.service.IMutantDataService;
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
import org.springframework.context.annotation.Lazy;

@Lazy
@DgsComponent
public class MutantDataDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(MutantDataDataFetcher.class);

    @Autowired
    private IMutantDataService mutantDataService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getMutantDataById")
    public CompletableFuture<MutantData> getMutantDataById(DataFetchingEnvironment dfe) {
        // The cast is needed because looking up a loader by its class is offered on the DGS
        // environment, not on the plain graphql-java interface.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Assigning to a primitive long unboxes the argument, so a missing id throws, and a
        // runtime value that is not a Long fails the cast.
        long id = environment.getArgument("id");
        DataLoader<Long, MutantData> dataLoader = environment.getDataLoader(MutantDataDataLoader.class);
        // The returned future completes only once the loader dispatches its batch, not when this
        // method returns.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getMutantDataByIds")
    public CompletableFuture<List<MutantData>> getMutantDataByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, MutantData> dataLoader = environment.getDataLoader(MutantDataDataLoader.class);
        // loadMany gives one future whose list keeps the order of the given ids, so result i
        // belongs to ids[i].
        return dataLoader.loadMany(ids);
    }
}
