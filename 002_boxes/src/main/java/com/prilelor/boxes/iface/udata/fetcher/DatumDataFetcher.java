/*
 * Resolves the datum fields of the GraphQL Query type by handing one id or a list of ids to
 * DatumDataLoader, which batches and caches lookups within a request. Each resolver returns the
 * loader's future unchanged.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.fetcher.loader.DatumDataLoader;
import com.prilelor.boxes.mould.nebula.service.IDatumService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DgsComponent
public class DatumDataFetcher {


    @Autowired
    private IDatumService datumService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getDatumById")
    public CompletableFuture<Datum> getDatumById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment dgsEnv = (DgsDataFetchingEnvironment) dfe;
        // Unboxing to long means the id argument must be present.
        long id = dgsEnv.getArgument("id");
        // The loader is found by its class through the DGS environment.
        DataLoader<Long, Datum> loader = dgsEnv.getDataLoader(DatumDataLoader.class);
        return loader.load(id);
    }

    @DgsData(parentType = "Query", field = "getDatumByIds")
    public CompletableFuture<List<Datum>>  getDatumByIds(final DataFetchingEnvironment dfe){
        DgsDataFetchingEnvironment dgsEnv = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = dgsEnv.getArgument("ids");
        DataLoader<Long, Datum> loader = dgsEnv.getDataLoader(DatumDataLoader.class);
        // Results line up with ids one to one and in the same order.
        return loader.loadMany(ids);
    }
}
