/*
 * Resolves getPersonRoleById and getPersonRoleByIds through the PersonRoleDataLoader registered
 * for the current GraphQL request, leaving the fetch itself to the loader so keys from one request
 * can share a batch and a cache. Neither method reads storage directly; both return the loader's
 * futures, which complete after the loader dispatches.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.PersonRole;
import com.prilelor.boxes.mould.fetcher.loader.PersonRoleDataLoader;
import com.prilelor.boxes.mould.service.IPersonRoleService;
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
 * Built on first use instead of at context startup.
 */
@Lazy
@DgsComponent
public class PersonRoleDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(PersonRoleDataFetcher.class);

    @Autowired
    private IPersonRoleService personRoleService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getPersonRoleById")
    public CompletableFuture<PersonRole> getPersonRoleById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, PersonRole> dataLoader = environment.getDataLoader(PersonRoleDataLoader.class);
        // Only queues the key; the future stays pending until the loader dispatches its batch.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getPersonRoleByIds")
    public CompletableFuture<List<PersonRole>> getPersonRoleByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, PersonRole> dataLoader = environment.getDataLoader(PersonRoleDataLoader.class);
        // loadMany keeps the order of the ids list in its result.
        return dataLoader.loadMany(ids);
    }

}
