/*
 * Resolves four root Query fields for mutant fields and hands all lookups to DataLoaders. Two
 * resolvers load by field id through MutantFieldDataLoader, one for a single id and one for a
 * list. One resolver loads every field of a data id through MutantDataFieldsDataLoader. The last
 * one uses MutantDataTypeFieldsDataLoader with a composite key built from a data id and a type.
 * Each resolver only reads arguments and returns the loader's future, so batching and per-request
 * caching stay inside the loaders.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.fetcher.loader.MutantDataFieldsDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.MutantDataTypeFieldsDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.MutantFieldDataLoader;
import com.prilelor.boxes.mould.service.IMutantFieldService;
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
public class MutantFieldDataFetcher {

    private static final Logger log = LoggerFactory.getLogger(MutantFieldDataFetcher.class);

    @Autowired
    private IMutantFieldService mutantFieldService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getMutantFieldById")
    public CompletableFuture<MutantField> getMutantFieldById(DataFetchingEnvironment dfe) {
        // The cast gives access to the class-based getDataLoader lookup, which exists only on the
        // DGS environment type.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, MutantField> dataLoader = environment.getDataLoader(MutantFieldDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getMutantFieldByIds")
    public CompletableFuture<List<MutantField>> getMutantFieldByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, MutantField> dataLoader = environment.getDataLoader(MutantFieldDataLoader.class);
        // Results come back in the same order as the ids, so callers can match them by position.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getMutantFieldsByDataId")
    public CompletableFuture<List<MutantField>> getMutantFieldsByDataId(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long dataId = environment.getArgument("dataId");
        // Here the loader's value type is itself a list, so one dataId key yields all the fields
        // under that data id as a single result.
        DataLoader<Long, List<MutantField>> dataLoader = environment.getDataLoader(MutantDataFieldsDataLoader.class);
        return dataLoader.load(dataId);
    }

    @DgsData(parentType = "Query", field = "getMutantFieldsByDataIdAndType")
    public CompletableFuture<List<MutantField>> getMutantFieldsByDataIdAndType(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long dataId = environment.getArgument("dataId");
        // Unboxing into int means a missing type argument throws. The argument must arrive as an
        // Integer, or the cast fails.
        int type = environment.getArgument("type");
        // Two values form the key, so the loader batches by pairs. The loader's cache and batching
        // match keys with equals, so two requests with the same dataId and type share one result
        // only if DataTypeFieldsKey defines value equality.
        DataLoader<MutantDataTypeFieldsDataLoader.DataTypeFieldsKey, List<MutantField>> dataLoader = environment.getDataLoader(MutantDataTypeFieldsDataLoader.class);
        // For example, dataId 7 with type 2 queues the key (7, 2), and the future completes with
        // the list the loader maps to that pair.
        return dataLoader.load(new MutantDataTypeFieldsDataLoader.DataTypeFieldsKey(dataId, type));
    }
}
