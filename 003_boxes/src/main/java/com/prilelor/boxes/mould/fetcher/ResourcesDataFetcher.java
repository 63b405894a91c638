/*
 * Serves the GraphQL fields getResourcesById and getResourcesByIds by delegating each id to the
 * per-request ResourcesDataLoader, so repeated or sibling lookups in one query can be collapsed
 * into one batch call. The cast to the DGS environment is needed because the plain graphql-java
 * interface offers no loader lookup by class.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.fetcher.loader.ResourcesDataLoader;
import com.prilelor.boxes.mould.service.IResourcesService;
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
public class ResourcesDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(ResourcesDataFetcher.class);

    @Autowired
    private IResourcesService resourcesService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getResourcesById")
    public CompletableFuture<Resources> getResourcesById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // A missing id unboxes null and throws a NullPointerException before any loader work.
        long id = environment.getArgument("id");
        DataLoader<Long, Resources> dataLoader = environment.getDataLoader(ResourcesDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getResourcesByIds")
    public CompletableFuture<List<Resources>> getResourcesByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        // Returns one future for the whole list; it fails if loading any of the ids fails.
        DataLoader<Long, Resources> dataLoader = environment.getDataLoader(ResourcesDataLoader.class);
        return dataLoader.loadMany(ids);
    }

}
