/*
 * Resolves the short-URL fields of the Query type by id or id list, passing keys to the
 * per-request short-URL DataLoader and returning its pending futures so that lookups can be
 * batched.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.ShortUrl;
import com.prilelor.boxes.mould.nebula.fetcher.loader.ShortUrlDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;

@Slf4j
@DgsComponent
public class ShortUrlDataFetcher {

    @DgsData(parentType = "Query", field = "getShortUrlById")
    public CompletableFuture<ShortUrl> getShortUrlById(DataFetchingEnvironment dfe) {

        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        // The id is unboxed to a long, so a null argument fails here.
        long id = environment.getArgument("id");

        DataLoader<Long, ShortUrl> dataLoader = environment.getDataLoader(ShortUrlDataLoader.class);

        // Returns at once; the ShortUrl arrives when the loader's batch is dispatched.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getShortUrlByIds")
    public CompletableFuture<List<ShortUrl>> getShortUrlByIds(DataFetchingEnvironment dfe) {

        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, ShortUrl> dataLoader = environment.getDataLoader(ShortUrlDataLoader.class);

        // The elements come back in the same order as ids.
        return dataLoader.loadMany(ids);
    }


}
