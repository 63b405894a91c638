/*
 * Maps the GraphQL queries getRoleById and getRoleByIds onto the RoleDataLoader bound to the
 * current request, so role lookups go through the loader's batch function rather than one by one.
 * The single-id path uses load and the list path uses loadMany; both return futures the GraphQL
 * engine waits on.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Role;
import com.prilelor.boxes.mould.fetcher.loader.RoleDataLoader;
import com.prilelor.boxes.mould.service.IRoleService;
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
public class RoleDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(RoleDataFetcher.class);

    @Autowired
    private IRoleService roleService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getRoleById")
    public CompletableFuture<Role> getRoleById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Primitive long, so an absent id argument throws a NullPointerException on unboxing.
        long id = environment.getArgument("id");
        DataLoader<Long, Role> dataLoader = environment.getDataLoader(RoleDataLoader.class);
        // Ids already loaded earlier in the same request can be answered from the loader's cache.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getRoleByIds")
    public CompletableFuture<List<Role>> getRoleByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Role> dataLoader = environment.getDataLoader(RoleDataLoader.class);
        return dataLoader.loadMany(ids);
    }

}
