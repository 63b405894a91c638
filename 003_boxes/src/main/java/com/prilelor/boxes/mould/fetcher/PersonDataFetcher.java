/*
 * Answers the GraphQL queries getPersonById and getPersonByIds by passing ids to the request's
 * PersonDataLoader instead of calling a service, so lookups made during one request can be batched
 * and cached by that loader. Each method casts the environment to the DGS type to reach the
 * registered loader and returns the loader's future unchanged.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.fetcher.loader.PersonDataLoader;
import com.prilelor.boxes.mould.service.IPersonService;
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
public class PersonDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(PersonDataFetcher.class);

    @Autowired
    private IPersonService personService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getPersonById")
    public CompletableFuture<Person> getPersonById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxed into a primitive, so a request without an id argument fails here with a
        // NullPointerException.
        long id = environment.getArgument("id");
        DataLoader<Long, Person> dataLoader = environment.getDataLoader(PersonDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getPersonByIds")
    public CompletableFuture<List<Person>> getPersonByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Person> dataLoader = environment.getDataLoader(PersonDataLoader.class);
        // The future completes with persons in the same order as the requested ids.
        return dataLoader.loadMany(ids);
    }
    
}
