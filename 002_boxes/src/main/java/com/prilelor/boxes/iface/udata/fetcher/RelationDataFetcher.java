/*
 * Resolves the social-relation fields of the Query type: friender, follower and relation records
 * by id or id list, plus existence, total and recent-user queries keyed by app, relation type,
 * item type and item id. Most methods only queue a key on a per-request DataLoader and return its
 * pending future for the framework to dispatch. getRelationRecentUserList is the exception. It
 * queues its key, dispatches the loader itself and waits for the user ids, then loads the matching
 * persons through the person service on the pool executor. getRelationRecentUserIds builds the
 * same key but leaves the dispatch to the framework.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.service.IPersonService;
import com.prilelor.boxes.mould.nebula.entity.Follower;
import com.prilelor.boxes.mould.nebula.entity.Friender;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.fetcher.loader.FollowerDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.FrienderDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.RelationDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.RelationRecentlyUserIdDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TotalRelationDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.UserRelationDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.Lombok;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.DataLoader;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DgsComponent
public class RelationDataFetcher {

    /**
     * Loads persons by an id list in getRelationRecentUserList, once the recent user ids are
     * known.
     */
    @Autowired
    private IPersonService personService;

    /**
     * Runs that person lookup, and also completes the empty-result case, so both paths return a
     * future produced on the pool.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getFrienderById")
    public CompletableFuture<Friender> getFrienderById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long id = environment.getArgument("id");

        DataLoader<Long, Friender> dataLoader = environment.getDataLoader(FrienderDataLoader.class);

        // Returns a pending future; the friender arrives once the loader's batch runs.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getFrienderByIds")
    public CompletableFuture<List<Friender>> getFrienderByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Friender> dataLoader = environment.getDataLoader(FrienderDataLoader.class);

        // The list result keeps the order of ids.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getFollowerById")
    public CompletableFuture<Follower> getFollowerById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long id = environment.getArgument("id");

        DataLoader<Long, Follower> dataLoader = environment.getDataLoader(FollowerDataLoader.class);

        // The follower comes from its own loader, separate from the friender loader, though both
        // are keyed by a long id.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getFollowerByIds")
    public CompletableFuture<List<Follower>> getFollowerByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Follower> dataLoader = environment.getDataLoader(FollowerDataLoader.class);

        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getRelationById")
    public CompletableFuture<Relation> getRelationById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long id = environment.getArgument("id");

        DataLoader<Long, Relation> dataLoader = environment.getDataLoader(RelationDataLoader.class);

        // A relation record by id, resolved through the relation loader when it dispatches.
        return dataLoader.load(id);
    }


    @DgsData(parentType = "Query", field = "getRelationByIds")
    public CompletableFuture<List<Relation>> getRelationByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Relation> dataLoader = environment.getDataLoader(RelationDataLoader.class);

        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getRelationExist")
    public CompletableFuture<Boolean> getRelationExist(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        int itemType = environment.getArgument("itemType");
        long itemId = environment.getArgument("itemId");
        // The visitorId argument is the value placed in the key's userId field below.
        long visitorId = environment.getArgument("visitorId");

        // The key carries five values: app, relation type, item type, item id and user. The
        // loader's Boolean answer is for that exact combination.
        UserRelationDataLoader.UserRelationKey loadKey = new UserRelationDataLoader.UserRelationKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setItemType(itemType);
        loadKey.setItemId(itemId);
        loadKey.setUserId(visitorId);

        DataLoader<UserRelationDataLoader.UserRelationKey, Boolean> dataLoader = environment.getDataLoader(UserRelationDataLoader.class);

        return dataLoader.load(loadKey);
    }

    @DgsData(parentType = "Query", field = "getRelationTotal")
    public CompletableFuture<Long> getRelationTotal(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        int itemType = environment.getArgument("itemType");
        long itemId = environment.getArgument("itemId");

        // This key has the same fields as the existence key but no user, so the count is keyed on
        // the item alone.
        TotalRelationDataLoader.TotalRelationKey loadKey = new TotalRelationDataLoader.TotalRelationKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setItemType(itemType);
        loadKey.setItemId(itemId);

        DataLoader<TotalRelationDataLoader.TotalRelationKey, Long> dataLoader = environment.getDataLoader(TotalRelationDataLoader.class);

        return dataLoader.load(loadKey);
    }

    @DgsData(parentType = "Query", field = "getRelationRecentUserList")
    public CompletableFuture<List<Person>> getRelationRecentUserList(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        int itemType = environment.getArgument("itemType");
        long itemId = environment.getArgument("itemId");
        // size is unboxed to an int and passed inside the key; how many ids come back is decided
        // by the loader.
        int size = environment.getArgument("size");

        RelationRecentlyUserIdDataLoader.DataKey loadKey = new RelationRecentlyUserIdDataLoader.DataKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setItemType(itemType);
        loadKey.setItemId(itemId);
        loadKey.setSize(size);

        DataLoader<RelationRecentlyUserIdDataLoader.DataKey, List<Long>> dataLoader = environment.getDataLoader(RelationRecentlyUserIdDataLoader.class);

        // dataLoader.load()返回的Promise执行了，但并没有触发函数执行（dataLoader.dispatch()）！
        // dataLoader.dispatch()将会返回CompletableFuture<List<?>>，但是我们也不管，所以要调用一下，不然后面会悬等
        CompletableFuture<List<Long>> userIdsFuture = dataLoader.load(loadKey);
        dataLoader.dispatch();

        // The wrapper lets any exception thrown by get() below leave the method as it is, since
        // the method signature declares none.
        try {
            // get() blocks the current thread until the dispatched batch finishes, so this fetcher
            // waits for the ids even though it returns a future; for example, ids [7, 9] lead to
            // personService.listByIds([7, 9]) on the pool.
            List<Long> userIds = userIdsFuture.get();
            if (CollectionUtils.isEmpty(userIds)) {
                // A null or empty id list ends here with a future of a new empty list, so
                // listByIds is never called with no ids.
                return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
            }
            return CompletableFuture.supplyAsync(() -> personService.listByIds(userIds), contextAwarePoolExecutor);
        } catch (Exception e) {
            // InterruptedException and ExecutionException from get() are rethrown unchanged,
            // neither wrapped nor declared.
            throw Lombok.sneakyThrow(e);
        }
    }

    @DgsData(parentType = "Query", field = "getRelationRecentUserIds")
    public CompletableFuture<List<Long>> getRelationRecentUserIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        int itemType = environment.getArgument("itemType");
        long itemId = environment.getArgument("itemId");
        int size = environment.getArgument("size");

        RelationRecentlyUserIdDataLoader.DataKey loadKey = new RelationRecentlyUserIdDataLoader.DataKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setItemType(itemType);
        loadKey.setItemId(itemId);
        loadKey.setSize(size);

        DataLoader<RelationRecentlyUserIdDataLoader.DataKey, List<Long>> dataLoader = environment.getDataLoader(RelationRecentlyUserIdDataLoader.class);

        // Unlike the person variant, there is no dispatch or get here: the future is returned
        // pending and completes when the framework dispatches the loader.
        return dataLoader.load(loadKey);
    }
}
