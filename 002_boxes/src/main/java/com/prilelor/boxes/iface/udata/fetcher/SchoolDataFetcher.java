/*
 * Serves four GraphQL Query fields that return whole school records or only school names, by one
 * id or a list of ids. Each method reads its argument from the DGS environment, picks the loader
 * class for the wanted shape, record or name, and returns that loader's future, so the lookups
 * themselves happen in the loaders when DGS dispatches them.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.School;
import com.prilelor.boxes.mould.nebula.fetcher.loader.SchoolDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.SchoolNameDataLoader;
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
public class SchoolDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(SchoolDataFetcher.class);

    @DgsData(parentType = "Query", field = "getSchoolById")
    public CompletableFuture<School> getSchoolById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // The argument is unboxed to long, so a query without id fails here with
        // NullPointerException.
        long schoolId = environment.getArgument("id");
        DataLoader<Long, School> dataLoader = environment.getDataLoader(SchoolDataLoader.class);
        return dataLoader.load(schoolId);
    }

    @DgsData(parentType = "Query", field = "getSchoolByIds")
    public CompletableFuture<List<School>> getSchoolByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> schoolIds = environment.getArgument("ids");
        // Same loader as getSchoolById, so a single and a batch lookup in one request share its
        // batch and, by default, its cache.
        DataLoader<Long, School> dataLoader = environment.getDataLoader(SchoolDataLoader.class);
        return dataLoader.loadMany(schoolIds);
    }

    @DgsData(parentType = "Query", field = "getSchoolNameById")
    public CompletableFuture<String> getSchoolNameById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long schoolId = environment.getArgument("id");
        DataLoader<Long, String> dataLoader = environment.getDataLoader(SchoolNameDataLoader.class);
        return dataLoader.load(schoolId);
    }

    @DgsData(parentType = "Query", field = "getSchoolNameByIds")
    public CompletableFuture<List<String>> getSchoolNameByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> schoolIds = environment.getArgument("ids");
        // Name lookups use a separate loader keyed the same way, so names are batched apart from
        // full records and come back in the order of schoolIds.
        DataLoader<Long, String> dataLoader = environment.getDataLoader(SchoolNameDataLoader.class);
        return dataLoader.loadMany(schoolIds);
    }

}
