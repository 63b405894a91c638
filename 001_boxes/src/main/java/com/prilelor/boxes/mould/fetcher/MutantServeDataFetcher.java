/*
 * Resolves the root Query fields getMutantServeById and getMutantServeByIds through the DataLoader
 * registered for MutantServeDataLoader. Each resolver converts the environment, reads the id or
 * ids argument, and returns the loader's future. Lookups made during one request can therefore be
 * gathered into batches by the loader instead of being run one at a time.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.MutantServe;
import com.prilelor.boxes.mould.fetcher.loader.MutantServeDataLoader;
import com.prilelor.boxes.mould.service.IMutantServeService;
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
public class MutantServeDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(MutantServeDataFetcher.class);

    @Autowired
    private IMutantServeService mutantServeService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getMutantServeById")
    public CompletableFuture<MutantServe> getMutantServeById(DataFetchingEnvironment dfe) {
        // The DGS environment type is needed to fetch a loader by its class; the plain interface
        // does not offer it.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // The id is unboxed into a long, so a null or non-Long argument throws here, before the
        // loader is called.
        long id = environment.getArgument("id");
        DataLoader<Long, MutantServe> dataLoader = environment.getDataLoader(MutantServeDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getMutantServeByIds")
    public CompletableFuture<List<MutantServe>> getMutantServeByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, MutantServe> dataLoader = environment.getDataLoader(MutantServeDataLoader.class);
        // One future covers the whole id list, and its results keep the order of the ids passed
        // in.
        return dataLoader.loadMany(ids);
    }
}
