/*
 * Exposes getRoleResourcesById and getRoleResourcesByIds as GraphQL queries whose values come from
 * the request-scoped RoleResourcesDataLoader rather than a direct service call. Each resolver
 * reads its argument, fetches the loader by class from the DGS environment and returns the
 * loader's future, so keys gathered across the query are fetched together when the loader
 * dispatches.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.RoleResources;
import com.prilelor.boxes.mould.fetcher.loader.RoleResourcesDataLoader;
import com.prilelor.boxes.mould.service.IRoleResourcesService;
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

/**
 * Lazy, so the bean is instantiated only when first requested.
 */
@Lazy
@DgsComponent
public class RoleResourcesDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(RoleResourcesDataFetcher.class);

    @Autowired
    private IRoleResourcesService roleResourcesService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getRoleResourcesById")
    public CompletableFuture<RoleResources> getRoleResourcesById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Null unboxing makes a missing id argument fail with a NullPointerException.
        long id = environment.getArgument("id");
        DataLoader<Long, RoleResources> dataLoader = environment.getDataLoader(RoleResourcesDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getRoleResourcesByIds")
    public CompletableFuture<List<RoleResources>> getRoleResourcesByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, RoleResources> dataLoader = environment.getDataLoader(RoleResourcesDataLoader.class);
        // Result list order follows the order of the ids argument.
        return dataLoader.loadMany(ids);
    }

}
